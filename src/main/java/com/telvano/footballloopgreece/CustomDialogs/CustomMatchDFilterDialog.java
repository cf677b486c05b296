/*
 * A non-cancelable dialog for picking one of three match-day filters (time, country, live) from a
 * RecyclerView of checkbox rows. initializeData builds the rows and pre-checks the filter
 * currently stored in AppSharedVars.sData. Tapping a row checks it, unchecks the others and
 * redraws the list. OK writes the checked row's filter back to the shared data and saves it, flags
 * FragmentU3Tab3 for refresh and calls its onResume when it is the visible fragment. The close
 * icon dismisses without saving, and the host activity must be a MainActivity.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Fragments.Tab3.FragmentU3Tab3;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomMatchDFilterDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;

    public TextView txt_title,txt_ok;
    public LinearLayout linearOk;
    /**
     * Created on the first setRecyclerViewAdapter call and reused after that; later calls only
     * swap its list.
     */
    public AppAdapter adapter;
    public ImageView rightImageView;
    public RecyclerView recyclerView;
    public IRecyclerViewClickListener rListener;
    public List<BaseEntry> baseList = new ArrayList<>();
    /**
     * The list last handed to the adapter and the one row clicks are looked up in. After
     * initializeData it is the same list object as baseList.
     */
    public List<? extends IViewModel> dataList = new ArrayList<>();


    public CustomMatchDFilterDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_matchday_filter);
        setCancelable(false);
        txt_title = findViewById(R.id.txt_title);
        txt_ok = findViewById(R.id.txt_ok);
        linearOk = findViewById(R.id.linearOk);
        this.recyclerView = findViewById(R.id.contentRecyclerView);
        this.rightImageView = findViewById(R.id.rightImageView);

        txt_title.setText(Utilities.getStringResourceByKey(activity,"mday_filter_popheader",""));
        txt_ok.setText(Utilities.getStringResourceByKey(activity,"mday_filter_okbutn",""));

        linearOk.setOnClickListener(this);
        this.rightImageView.setOnClickListener(this);

        //Listviews
       this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
       this.recyclerView.setItemAnimator(new DefaultItemAnimator());

       // Must be created before initializeData, because the adapter is built with this listener.
       // The cast to ItemEntry depends on every row in dataList being an ItemEntry.
       this.rListener =  new IRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                ItemEntry row = (ItemEntry)dataList.get(position);
                handleClickAction(row);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        };

        initializeData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImageView:
               dismiss();

            break;
            // The filter is saved before the fragment is refreshed, so the refresh sees the new
            // value. onResume is called directly here, not through the lifecycle. needsRefresh is
            // set even when that fragment is not visible.
            case R.id.linearOk:
                saveSelectedFilter();
                FragmentU3Tab3.needsRefresh = true;
                MainActivity mActivity = (MainActivity)activity;
                BaseFragment fragment = mActivity.getCurrentVisibleFragment();
                if (fragment != null) {
                    if (fragment instanceof FragmentU3Tab3) {
                        ((FragmentU3Tab3) fragment).onResume();
                    }
                }


                dismiss();
                break;

            default:
                break;

        }
    }

    /**
     * A row starts checked only when the stored filter equals its type constant. If the stored
     * value matches none of the three, no row is checked, and OK then leaves the old value
     * unchanged. baseList is cleared first, so calling this again does not add duplicate rows.
     */
    public void initializeData(){
        baseList.clear();

        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "MATCHDAY_FILTER_TIME_KEY",  "GROUP_MATCHDAY_FILTER_KEY",
                Utilities.getStringResourceByKey(activity,"popup_filter_time",""),
                R.drawable.icon_drawer_settings,
                (AppSharedVars.sData.matchDaySelectedFilter == FragmentU3Tab3.filterType_ByTime)));


        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "MATCHDAY_FILTER_COUNTRY_KEY",  "GROUP_MATCHDAY_FILTER_KEY",
                Utilities.getStringResourceByKey(activity,"popup_filter_country",""),
                R.drawable.icon_drawer_settings,
                (AppSharedVars.sData.matchDaySelectedFilter == FragmentU3Tab3.filterType_ByCountry)));


        baseList.add(new ItemEntry(R.layout.checkbox_list_row2, "MATCHDAY_FILTER_LIVE_KEY",  "GROUP_MATCHDAY_FILTER_KEY",
                Utilities.getStringResourceByKey(activity,"popup_filter_live",""),
                R.drawable.icon_drawer_settings,
                (AppSharedVars.sData.matchDaySelectedFilter == FragmentU3Tab3.filterType_ByLive)));


        setRecyclerViewAdapter(baseList);
    }
    /**
     * When the adapter already exists, its list is replaced and the same adapter instance is kept.
     * The list passed in should hold ItemEntry rows, because the other methods cast the adapter's
     * list entries to that type.
     */
    public void setRecyclerViewAdapter(List<? extends IViewModel> list){
        dataList = list;

        if (adapter == null){
            adapter = new AppAdapter(activity,dataList,rListener);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();

        }else{
            ((AppAdapter) recyclerView.getAdapter()).list = dataList;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


        /**
         * All three keys are handled the same way. Any other key only redraws the list, because
         * notifyDataSetChanged is the only step that makes the changed isChecked flags appear.
         */
        public void handleClickAction( ItemEntry row){
            switch(row.idKey) {

                case "MATCHDAY_FILTER_TIME_KEY":
                    enableOnlyIdKey(row.idKey);
                    break;
                case "MATCHDAY_FILTER_LIVE_KEY":
                enableOnlyIdKey(row.idKey);
                break;
                case "MATCHDAY_FILTER_COUNTRY_KEY":
                    enableOnlyIdKey(row.idKey);
                    break;
            }

            recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Changes the shared row objects in place. For example, tapping the live row leaves time
     * false, country false and live true. The comparison uses equals, so idKey must not be null on
     * any row.
     */
    public void enableOnlyIdKey(String idKey){
            List<ItemEntry> list = ((AppAdapter) recyclerView.getAdapter()).list;
            for(ItemEntry entry: list){
                if ( entry.idKey.equals(idKey)){
                    entry.isChecked = true;

                }else{
                    entry.isChecked = false;
                }
            }

    }

    /**
     * Only the first checked row counts. When the list is null or empty, or no row is checked,
     * nothing is stored or saved. Keys other than the three known ones are ignored.
     */
    public void saveSelectedFilter(){
        List<ItemEntry> list = ((AppAdapter) recyclerView.getAdapter()).list;
        ItemEntry filter = null;
        if (list != null  && list.size() > 0){

            for(ItemEntry entry: list){
                if ( entry.isChecked == true){
                  filter = entry;
                  break;
                }
            }
        }

        if (filter != null){
            switch(filter.idKey) {
                case "MATCHDAY_FILTER_TIME_KEY":
                //by time
                AppSharedVars.sData.matchDaySelectedFilter = FragmentU3Tab3.filterType_ByTime;
                UserSettings.storeAndRetrieveUserSavedData(activity,AppSharedVars.sData);
                break;

                case "MATCHDAY_FILTER_LIVE_KEY":
                //live
                    AppSharedVars.sData.matchDaySelectedFilter = FragmentU3Tab3.filterType_ByLive;
                    UserSettings.storeAndRetrieveUserSavedData(activity,AppSharedVars.sData);
                break;
                case "MATCHDAY_FILTER_COUNTRY_KEY":
                //by country
                AppSharedVars.sData.matchDaySelectedFilter = FragmentU3Tab3.filterType_ByCountry;
                UserSettings.storeAndRetrieveUserSavedData(activity,AppSharedVars.sData);
                break;
            }
        }
    }
}
