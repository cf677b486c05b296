/*
 * Shows statistics for one referee, whose id and name come from the intent, as sections of rows,
 * with isStickyHeaderEnabled returning true. setInitialData asks AppSharedVars to load the
 * referee. prepareData then walks AppSharedVars.refereeDetails, a list of sections in which each
 * section is a list of rows and each row is a list of strings. A section's position in that list
 * picks both its heading row, through getRefereeSecEntry, and the layout of its rows, through
 * getRefereesRowLayoutId, so the two switches must stay in step.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.RefereeEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;

import java.util.List;

public class RefereesActivity extends BaseActivity {

    /**
     * Intent extra keys for the referee. A missing id becomes 0, and a missing name leaves
     * refereeName null.
     */
    public static final String EXTRA_REFEREE_ID = "EXTRA_REFEREE_ID_KEY";
    public static final String EXTRA_REFEREE_NAME = "EXTRA_REFEREE_NAME_KEY";
    public int refereeID;
    public String refereeName;

    @Override
    public boolean isStickyHeaderEnabled() {
        return true;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_referees;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    public final String TAG = "RefereesActivity";
    public LinearLayoutManager mLayoutManager; //LayoutManager

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get extras
        refereeID = getIntent().getIntExtra(EXTRA_REFEREE_ID, 0);
        // refereeName goes through getEmptyOrWithValueString before reaching the title. The title
        // is set straight from the intent, and only refereeID is used for the fetch.
        refereeName = getIntent().getStringExtra(EXTRA_REFEREE_NAME);
        //Set activity Title
        toolbarTitle.setText(Utilities.getEmptyOrWithValueString(refereeName));
        // Set reference for recycler view.
        recyclerView = contentRelative.findViewById(R.id.recycler_view);
        // Set reference for refresh layout.
        refreshLayout = contentRelative.findViewById(R.id.swipe_layout);
        // Initialize LayoutManager from activity
        mLayoutManager = new LinearLayoutManager(this);
        //Set well known child views, initialize Recycler view.
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);
        //Show popup box
        Utilities.checkAndShowPopupBoxForScreenId(this, 19);
        //Set list data
        setInitialData();
    }

    /* Activity Extra Methods */

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only when the screen is first created.
        Utilities.sendScreenToGoogleAnalytics(this, "RefereeGames");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /* Activity Base Methods */

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
        //Get activated row Entry
        int layoutID = ((RefereeEntry) dataList.get(position)).layoutID;
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        setInitialData();
    }

    /* Activity Extra Methods */

    public void setInitialData() {
        // The indicator started here is stopped at the top of prepareData on both outcomes.
        startLoadingIndicator();
        AppSharedVars.setRefereeDetailsID(this, refereeID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection pData) {
                prepareData(true);
            }

            @Override
            public void onFail(String pError) {
                prepareData(false);
            }
        });
    }

    /*
     * Prepare the data before the Activity contents render
     *
     * @param mpSuccess is the success or fail happened
     */
    public void prepareData(boolean mpSuccess) {
        stopLoadingIndicator();
        // On failure the rows and the title already shown stay.
        if (mpSuccess && AppSharedVars.refereeDetails != null && AppSharedVars.refereeDetails.size() > 0) { // Seems everything fine
            // baseList is cleared only after a non-empty result arrives.
            baseList.clear(); //Clear contents
            //Collect data using section
            for (int index = 0; index < AppSharedVars.refereeDetails.size(); index++) {
                List<List<String>> section = AppSharedVars.refereeDetails.get(index);
                // Null or empty sections are skipped whole, heading included, so a section with no
                // rows leaves nothing in the list.
                if (section != null && section.size() > 0) { //Have lists to process
                    RefereeEntry mSecRowEntry;
                    //Create section title
                    mSecRowEntry = getRefereeSecEntry(index);
                    baseList.add(mSecRowEntry);
                    //Create rows
                    for (List<String> rowData : section) {
                        if (rowData != null && rowData.size() > 0) {
                            // Each row entry carries its section index as a string, for example
                            // "1" for the second section, together with the row's string list.
                            // Null or empty rows are dropped.
                            RefereeEntry refereeEntry = new RefereeEntry(getRefereesRowLayoutId(index), index + "", rowData);
                            baseList.add(refereeEntry);
                        }
                    }
                }
            }
            setRecyclerViewAdapter(baseList);
        } else {
            //Inform user about the available error.
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
        }
    }

    //This method provides the section header row for a referee section index
    public RefereeEntry getRefereeSecEntry(int fromInt) {
        // Index 0 gives a heading with the tot and summary labels, and 1 gives tot, avg and
        // disciplinary_control. Index 2 gives fixtures with an empty second label, and any other
        // index leaves response null.
        RefereeEntry response = null;
        switch (fromInt) {
            case 0:
                response = new RefereeEntry(R.layout.referees_list_rowh3, Utilities.getStringResourceByKey(this, "tot", ""), Utilities.getStringResourceByKey(this, "summary", ""));
                break;
            case 1:
                response = new RefereeEntry(R.layout.referees_list_rowh4, Utilities.getStringResourceByKey(this, "tot", ""), Utilities.getStringResourceByKey(this, "avg", ""), Utilities.getStringResourceByKey(this, "disciplinary_control", ""));
                break;
            case 2:
                response = new RefereeEntry(R.layout.referees_list_rowh2, Utilities.getStringResourceByKey(this, "fixtures", ""), "");
                break;
        }
        return response;
    }

    //Method to return specific layout id to apply for a certain row
    public int getRefereesRowLayoutId(int fromIndex) {
        // Indexes 0, 1 and 2 map to referees_list_row2, row3 and row4 in that order, matching the
        // headings from getRefereeSecEntry. Any other index returns 0.
        int response = 0;
        switch (fromIndex) {
            case 0:
                response = R.layout.referees_list_row2;
                break;
            case 1:
                response = R.layout.referees_list_row3;
                break;
            case 2:
                response = R.layout.referees_list_row4;
                break;
        }
        return response;
    }
}
