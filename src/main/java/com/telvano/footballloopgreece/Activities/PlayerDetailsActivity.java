/*
 * Shows one player's details as labelled list rows, for the player id passed in the intent.
 * onCreate and swipe-to-refresh call setInitialData, which asks AppSharedVars to load that player.
 * In the callback, prepareData reads AppSharedVars.playerDetails to set the toolbar title and
 * rebuild baseList. The only row that reacts to a tap is the more-details link row, which opens
 * its url.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.UserDetailsEntry;
import com.telvano.footballloopgreece.R;

public class PlayerDetailsActivity extends BaseActivity {

    /**
     * Intent extra key that callers use for the player id. If the extra is missing, onCreate
     * leaves playerID at 0.
     */
    public static final String EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID_KEY";
    /**
     * Read once in onCreate and reused by every refresh, so a swipe always reloads the same
     * player.
     */
    public int playerID;

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_playerdetails;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    public final String TAG = "PlayerDetailsActivity";
    public LinearLayoutManager mLayoutManager; //LayoutManager

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title starts empty and gets the player name only after a successful load in
        // prepareData.
        super.onCreate(savedInstanceState);
        //Get extras
        playerID = getIntent().getIntExtra(EXTRA_PLAYER_ID, 0);
        //Set activity Title
        toolbarTitle.setText("");
        // Set reference for recycler view.
        recyclerView = contentRelative.findViewById(R.id.recycler_view);
        // Set reference for refresh layout.
        refreshLayout = contentRelative.findViewById(R.id.swipe_layout);
        // Initialize LayoutManager from activity
        mLayoutManager = new LinearLayoutManager(this);
        //Set well known child views, initialize Recycler view.
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);
        //Show popup box
        Utilities.checkAndShowPopupBoxForScreenId(this, 20);
        //Set list data
        setInitialData();
    }

    /* Activity Extra Methods */

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including returns from the browser opened by the link row.
        Utilities.sendScreenToGoogleAnalytics(this, "PlayerDetails");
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
        UserDetailsEntry mSelectedEntry = (UserDetailsEntry) dataList.get(position);
        // Only livescore_list_row4 rows react to a tap. prepareData uses that layout just for the
        // more-details row, and a tap opens the row's rightText as a url and logs the click.
        switch (mSelectedEntry.layoutID) {
            case R.layout.livescore_list_row4:
                //More player details link.
                Utilities.openGoogleChromeTabsOrBrowser(this, mSelectedEntry.rightText);
                Utilities.sendActionToGoogleAnalytics(this, "PlayerDetails", "MoreClicked", "");
                break;
        }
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
        // The indicator started here is stopped at the top of prepareData, whichever callback
        // runs.
        startLoadingIndicator();
        AppSharedVars.setPlayerDetailsPlayerID(this, playerID, new IWebUnifiedServiceCallback() {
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
     * Prepare the data before populating this Activity entries
     *
     * @param mpSuccess is the success or fail happened
     */
    public void prepareData(boolean mpSuccess) {
        stopLoadingIndicator();
        // Success needs both the callback and a non-null shared playerDetails. Otherwise the old
        // rows stay, a toast shows, and the title is cleared.
        if (mpSuccess && AppSharedVars.playerDetails != null) { // Seems everything fine
            baseList.clear(); //Clear contents
            toolbarTitle.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.playerDetails.Name));
            UserDetailsEntry mSecRowEntry;
            //Strip a leading "^" from the position key
            String rowString = AppSharedVars.playerDetails.Position;
            // The leading caret is dropped only when something follows it. For example,
            // "^Defender" becomes "Defender" and then the key "defender", while a lone "^" is kept
            // as it is. A null or empty position becomes "", so toLowerCase never runs on null.
            if (rowString != null && rowString.startsWith("^") && rowString.length() >= 2) {
                rowString = Utilities.getEmptyOrWithValueString(rowString.substring(1));
            }
            String rowPositionName = rowString;
            if (Utilities.isNullOrEmpty(rowPositionName)) {
                rowPositionName = "";
            }
            String sectionKey = rowPositionName.toLowerCase();
            // The translated position row comes first, then the heading row for the detail rows
            // below it.
            mSecRowEntry = new UserDetailsEntry(R.layout.userdetails_list_row2
                    , Utilities.getStringResourceByKey(this, sectionKey, ""));
            baseList.add(mSecRowEntry);
            mSecRowEntry = new UserDetailsEntry(R.layout.news_list_rowh2,
                    Utilities.getStringResourceByKey(this, "player_details", ""));
            baseList.add(mSecRowEntry);
            //Build list
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.PlaceOfBirth)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "place_of_birth", ""), AppSharedVars.playerDetails.PlaceOfBirth);
                baseList.add(entry);
            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.DOB)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "date_of_birth", ""), AppSharedVars.playerDetails.DOB);
                baseList.add(entry);
            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.Nationality)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "nationality", ""), AppSharedVars.playerDetails.Nationality);
                baseList.add(entry);
            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.Height)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "height", ""), AppSharedVars.playerDetails.Height);
                baseList.add(entry);
            }
            // The foot row is always added because FootRight is a boolean: false picks left_leg
            // and true picks right_leg.
            String valueString = !AppSharedVars.playerDetails.FootRight ? "left_leg" : "right_leg";
            UserDetailsEntry footEntry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                    Utilities.getStringResourceByKey(this, "foot", ""),
                    Utilities.getStringResourceByKey(this, valueString, ""));
            baseList.add(footEntry);
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.SidePositions)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "other_positions", ""), AppSharedVars.playerDetails.SidePositions);
                baseList.add(entry);
            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.ContractUntil)) {
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.userdetails_list_row1,
                        Utilities.getStringResourceByKey(this, "contract_until", ""), AppSharedVars.playerDetails.ContractUntil);
                baseList.add(entry);
            }
            if (!Utilities.isNullOrEmpty(AppSharedVars.playerDetails.MoreDetailsLink)) {
                // This layout is the one onClickRecyclerViewer matches, so the link row is the
                // only clickable row.
                UserDetailsEntry entry = new UserDetailsEntry(R.layout.livescore_list_row4,
                        Utilities.getStringResourceByKey(this, "more_details", ""), AppSharedVars.playerDetails.MoreDetailsLink);
                baseList.add(entry);
            }
            setRecyclerViewAdapter(baseList);
        } else {
            //Inform user about the available error.
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
            // The title is cleared on failure, even on a refresh after an earlier success.
            toolbarTitle.setText("");
        }
    }

}
