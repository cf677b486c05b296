/*
 * First screen of the setup wizard: a list holding a single intro card, built from localized
 * strings, under a toolbar titled from the "wizard" string resource. The toolbar's back arrow is
 * given a close icon, and each resume reports the screen to Google Analytics. The list is set up
 * through the base class's recycler helpers and filled once in onCreate, and a row click only
 * reads the tapped entry.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;

public class WizardInitialActivity extends BaseActivity{

    public final String TAG = WizardInitialActivity.class.getSimpleName();
    public ImageView backArrImageView;
    public LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText(Utilities.getStringResourceByKey(this,"wizard",""));

        backArrImageView = (ImageView)findViewById(R.id.backArrImageView);
        // The back arrow shows a close icon on this screen.
        backArrImageView.setImageResource(R.drawable.icon_close_button);

        recyclerView = (RecyclerView)contentRelative.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);

        super.initializeRecyclerView(recyclerView, mLayoutManager,null);

        // The list is filled only after initializeRecyclerView has set up the recycler view, so
        // the adapter is attached to a view that is ready.
        setInitialData();
    }

    @Override
    protected void onResume(){
        super.onResume();
        Utilities.sendScreenToGoogleAnalytics(this, "Wizard_Initial");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);

        ItemEntry entry = (ItemEntry) dataList.get(position);
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position ) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
    }

    public void setInitialData(){

        // Clearing first means a repeated call replaces the card instead of adding a second one.
        baseList.clear();

        // The one card uses the intro row layout. Its text is the localized wizard description
        // with the wording for the selected UI language appended directly, with no separator, and
        // its button label comes from "okay_message".
        baseList.add(new ItemEntry(R.layout.wizard_initial_list_row1,"TITLE_KEY","TITLE_KEY",Utilities.getStringResourceByKey(this,"wizard_initial_desc","") + AppConts.getWordingForSelectedUILanguage(this), Utilities.getStringResourceByKey(this,"okay_message",""),0,false));

        setRecyclerViewAdapter(baseList);
    }

    @Override
    public int getContentView() {
        return R.layout.content_wizard_initial;
    }

    @Override
    public int getToolBarStyle(){
        return R.layout.activity_toolbar1;
    }

    @Override
    public boolean isStickyHeaderEnabled(){
        return false;
    }

    @Override
    protected boolean useBottomAds() {return false;}

}
