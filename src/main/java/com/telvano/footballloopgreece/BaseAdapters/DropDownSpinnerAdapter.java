/*
 * Shows a spinner with exactly one row, and that row holds a horizontal RecyclerView of active
 * teams, so the dropdown works as a strip of teams to pick from. The constructor copies
 * AppSharedVars.teamsAllMap into DropDownEntry items once, so later changes to the map do not
 * appear in this adapter. Tapping a team shows a progress dialog on the hosting MainActivity and
 * asks AppSharedVars to switch the selected team. On either callback the activity's first tab is
 * refreshed and the dialog is hidden. Both the team tap and the close area reset the spinner to
 * position 0.
 */
package com.telvano.footballloopgreece.BaseAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.DropDownEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewTouchListeners.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DropDownSpinnerAdapter extends BaseAdapter
{
    /**
     * Caches the row's views, so a recycled convertView keeps its configured RecyclerView instead
     * of being rebuilt.
     */
    public class ViewHolder1 {
		public RecyclerView recyclerView;
		public RelativeLayout closeRelative;
	}
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MAX_COUNT = TYPE_ITEM + 1;
    /**
     * getCount and getItem read this one-element list, not the team list, so the spinner always
     * has one row and every team sits inside that row's RecyclerView.
     */
    private List<String> mData = Arrays.asList("1");
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Points at baseData once the constructor finishes; the click handler indexes it with the
     * RecyclerView position, and the same list feeds the AppAdapter, so positions line up.
     */
    private List<? extends IViewModel> dataList;
    private List<BaseEntry> baseData = new ArrayList<BaseEntry>();

    private Spinner spinner;
    /**
     * The context must be a MainActivity, because the click handlers cast it to MainActivity and
     * to Activity.
     */
    public DropDownSpinnerAdapter(Context context, Spinner spinner) {
        super();
        this.context = context;
        this.spinner = spinner;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        baseData.clear();
        // With a null or empty map the list stays empty and the strip shows no teams.
        if(AppSharedVars.teamsAllMap!=null && AppSharedVars.teamsAllMap.size()>0){
            Set<Map.Entry<Integer, List<String>>> mapEntries = AppSharedVars.teamsAllMap.entrySet();
            for ( Map.Entry<Integer, List<String>> entry : mapEntries) {
                int teamId = entry.getKey();
                List<String> teamValue = entry.getValue();

                // Entries with a null or empty value list are skipped before any column is read.
                if(teamValue!=null && teamValue.size()>0){
                    // The active flag column is parsed as an integer and only the value 1 keeps
                    // the team; a non-numeric value throws NumberFormatException out of the
                    // constructor.
                    if(Integer.parseInt(teamValue.get(JSON_CONS.JSON_AllTeams.IsActiveTeam)) == 1){
                        // Each entry uses the spinner_list_row2 layout, the short name
                        // AppSharedVars builds from the full name and id, and a drawable looked up
                        // from the team's image key for the active league.
                        DropDownEntry teamEntry = new DropDownEntry(R.layout.spinner_list_row2,
                                AppSharedVars.getTeamShortName(teamValue.get(JSON_CONS.JSON_AllTeams.Name),teamId ),
                                teamId,
                                Utilities.getDrawableResourceByKey (context, Utilities.getTeamImageById(context, teamId, true, AppConts.AppActiveLeague.toString()), "TEAM_H"));
                        // Stores the same image key as shirt_name alongside the resolved drawable.
                        teamEntry.shirt_name = Utilities.getTeamImageById(context, teamId, true, AppConts.AppActiveLeague.toString());
                        baseData.add(teamEntry);
                    }

                }}
        }

        dataList = baseData;


    }




    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;




        int type = getItemViewType(position);
        // Listeners and the RecyclerView adapter are set up only when a new view is inflated; a
        // recycled view is returned unchanged.
        if (convertView == null) {


            holder = new ViewHolder1();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.spinner_list_row1, null);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                    holder.closeRelative = (RelativeLayout) convertView.findViewById(R.id.closeRelative);
                    RecyclerView.LayoutManager mLayoutManager;
                    // Horizontal and not reversed, so teams run left to right in the map's
                    // iteration order.
                    mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                    holder.recyclerView.setLayoutManager(mLayoutManager);
                    holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    holder.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, holder.recyclerView, new IRecyclerViewClickListener() {
                        @Override
                        public void onClick(View view, final int position) {


                            // Every item the constructor adds is a DropDownEntry, so this cast
                            // holds for any position the touch listener reports.
                            DropDownEntry cursor = (DropDownEntry) dataList.get(position);
                            final int teamId = cursor.TeamId;
                            final String teamName = cursor.TeamName;

                            ((MainActivity)context).showProgressDialog(Utilities.getStringResourceByKey(context, "loading", ""));
                            // Both callbacks refresh the first tab and hide the dialog, so the
                            // progress dialog is dismissed whether the team switch succeeds or
                            // fails.
                            AppSharedVars.setSelectedTeamId((Activity)context, teamId, teamName, false, new IWebUnifiedServiceCallback() {
                                @Override
                                public void onSuccess(DataCollection data) {
                                    //update ui here
                                    ((MainActivity)context).onTeamChangedFromDropDown(PublicEnums.Tab.Tab0,0);
                                    ((MainActivity)context).hideProgressDialog();
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    //update ui here as well
                                    ((MainActivity)context).onTeamChangedFromDropDown(PublicEnums.Tab.Tab0,0);
                                    ((MainActivity)context).hideProgressDialog();
                                }
                            });
                            // Runs as soon as setSelectedTeamId returns, not from a callback, so
                            // the dropdown resets regardless of the request's outcome.
                            spinner.setSelection(0);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                    // The close area only resets the selection to 0 and leaves the selected team
                    // as it is.
                    holder.closeRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            spinner.setSelection(0);
                        }
                    });


                    // One adapter per inflated row; it shares dataList with the click handler
                    // above.
                    AppAdapter<IViewModel> adapter = new AppAdapter<IViewModel>((Activity)context, dataList );
                    holder.recyclerView.setAdapter(adapter);
                    holder.recyclerView.getAdapter().notifyDataSetChanged();
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        return convertView;
    }
    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }


}
