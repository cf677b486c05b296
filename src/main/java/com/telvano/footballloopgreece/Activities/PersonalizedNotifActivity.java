/*
 * Shows the signed-in user's personal notification history as a list and, on a tap, sends the user
 * to the screen that matches the notification. onCreate and swipe-to-refresh both call
 * setInitialData, which requests the entries from the web API and hands the result to prepareData,
 * which rebuilds baseList as one heading row followed by one row per entry. A tap on an entry row
 * goes through redirectUserToScreen, which either starts an activity at once or first calls an
 * AppSharedVars setter with a callback. Only in that callback does a prepare method read the
 * matching shared field and open the next screen, so the prepare methods depend on their setter
 * having run first.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.PerNotifResults;
import com.telvano.footballloopgreece.Objects.Services.PersonalisedNotificationsEntry;
import com.telvano.footballloopgreece.Objects.UserDetailsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.util.Date;

public class PersonalizedNotifActivity extends BaseActivity {

    public final String TAG = "PersonalizedNotifActivity";
    public LinearLayoutManager mLayoutManager; //LayoutManager

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_personalized_notif;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields toolbarTitle and contentRelative are used only after super.onCreate.
        // initializeRecyclerView is given recyclerView and refreshLayout after both are looked up,
        // and setInitialData comes last so the list is set up before any data arrives.
        super.onCreate(savedInstanceState);
        //Set activity Title
        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "notifications", ""));
        // Set reference for recycler view.
        recyclerView = contentRelative.findViewById(R.id.recycler_view);
        // Set reference for refresh layout.
        refreshLayout = contentRelative.findViewById(R.id.swipe_layout);
        // Initialize LayoutManager from activity
        mLayoutManager = new LinearLayoutManager(this);
        //Set well known child views, initialize Recycler view.
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);
        //Show popup box
        Utilities.checkAndShowPopupBoxForScreenId(this, 18);
        //Set list data
        setInitialData();
    }

    /* Activity Extra Methods */

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on creation, so coming back from a screen opened here
        // is counted again.
        Utilities.sendScreenToGoogleAnalytics(this, "PersonalisedNotifications");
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
        switch (mSelectedEntry.layoutID) {
            case R.layout.personalized_notif_list_row1:
                // Rows with a null contentObj are skipped, so the cast below never runs on a
                // missing entry.
                if (mSelectedEntry.contentObj != null) { //The very first position has title content
                    PersonalisedNotificationsEntry entry = (PersonalisedNotificationsEntry) mSelectedEntry.contentObj;
                    redirectUserToScreen(entry);
                }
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
        // A refresh requests the whole list again, and prepareData replaces the rows only if the
        // new response is non-empty.
        setInitialData();
    }

    /* Class extra method */

    public void redirectUserToScreen(PersonalisedNotificationsEntry entry) {
        int actionID = entry.ActionID;
        // ActionURL is used only by type 3. Every other type routes on ActionID alone.
        String actionUrl = entry.ActionURL;
        //Pick the target screen by notification type
        switch (entry.Type) {
            case 0:
                redirectToCommentsScreen(actionID);
                break;
            case 1:
                redirectToCommentsScreen(actionID);
                break;
            case 2:
                redirectToCommentsScreen(actionID);
                break;
            case 3:
                redirectToArticleScreen(actionID, actionUrl);
                break;
            case 4:
                redirectToLiveScore(actionID);
                break;
            case 5:
                redirectToLiveScore(actionID);
                break;
            case 6:
                redirectToLiveScore(actionID);
                break;
            case 7:
                redirectToCommunityWriter(actionID);
                break;
            case 8:
                redirectToLiveScore(actionID);
                break;
            case 9:
                redirectToLiveScore(actionID);
                break;
            case 11:
                redirectToLiveScore(actionID);
                break;
        }
    }

    //Load Live Score
    public void redirectToLiveScore(final int gameID) {
        // This dialog stays up until prepareLiscoreData hides it, which happens from either
        // callback branch.
        showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));
        // gameID is final so both anonymous callbacks can pass it on to prepareLiscoreData.
        AppSharedVars.setLiveScoreGameID(this, gameID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection pData) {
                prepareLiscoreData(true, gameID);
            }

            @Override
            public void onFail(String pError) {
                prepareLiscoreData(false, gameID);
            }
        });
    }

    /*
     * Prepare the data before proceed to Match Result screen
     *
     * @param mpSuccess is the success or fail happened
     */
    public void prepareLiscoreData(boolean mpSuccess, int gameID) {
        // If the activity is already finishing when the callback arrives, nothing is hidden, shown
        // or started.
        if (!isFinishing()) {
            hideProgressDialog();
            // Both a success callback and a non-null shared liveScoreDetails are needed. Otherwise
            // the general error toast shows and the user stays on this screen.
            if (mpSuccess && AppSharedVars.liveScoreDetails != null) { // Seems everything fine
                Intent intent = new Intent(this, LivescoreActivity.class);
                intent.putExtra("EXTRA_GAME_ID_KEY", gameID);
                startActivity(intent);
            } else {
                Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
            }
        }
    }

    //Method to go to Comments from News.
    public void redirectToCommentsScreen(int newsID) {
        showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));
        // Two indicators are started here, and prepareCommentsData stops both. Removing one start
        // call means removing its matching stop too.
        startLoadingIndicator();
        //Load entry
        AppSharedVars.setArticleCommentsID(this, newsID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection pData) {
                prepareCommentsData(true);
            }

            @Override
            public void onFail(String pError) {
                prepareCommentsData(false);
            }
        });
    }

    /*
     * Prepare the data before proceed to Comments screen
     *
     * @param mpSuccess is the success or fail happened
     */
    public void prepareCommentsData(boolean mpSuccess) {
        if (!isFinishing()) {
            hideProgressDialog();
            stopLoadingIndicator();
            // The same double check as for live score, but on personalizedNotLastArticle. That
            // article is passed on as JSON under EXTRA_PARENT_ARTICLE_KEY rather than by id.
            if (mpSuccess && AppSharedVars.personalizedNotLastArticle != null) { // Seems everything fine
                final String EXTRA_PARENT_ARTICLE_KEY = "EXTRA_PARENT_ARTICLE_KEY";
                Intent intent = new Intent(this, CommentsActivity.class);
                //Create json object from base article.
                String mSelectedEntryJson = Utilities.getObjectToJson(this, AppSharedVars.personalizedNotLastArticle);
                intent.putExtra(EXTRA_PARENT_ARTICLE_KEY, mSelectedEntryJson);
                startActivity(intent);
            } else {
                Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
            }
        }
    }

    //Method to go user to Community Writer screen
    public void redirectToCommunityWriter(int articleID) {
        // No shared state or progress dialog is needed here. The id goes straight into the intent.
        Intent intent = new Intent(this, CommunityWriterActivity.class);
        // The one id is sent under both extra keys, so the writer screen finds it under either
        // name.
        intent.putExtra("COMMUNITY_WRITER_ID_KEY", articleID);
        intent.putExtra("EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY", articleID);
        startActivity(intent);
    }

    //Method to open the article in the browser
    public void redirectToArticleScreen(int articleID, String articleUrl) {
        // The url opens straight away without waiting on any callback. The calls after it run in
        // order and end with the background analytics send.
        Utilities.openGoogleChromeTabsOrBrowser(this, articleUrl);
        //Updated user preferences after new article read
        Utilities.setReadedArticle(this, articleID);
        Utilities.setRateUsAction(this, AppConsts.RateUsNewsClickedEvent);
        Utilities.actionEventClicked(this, "Read");
        sendAnalyticsForEntryAsync();
    }

    //Method to retrieve list entires from the web API
    public void setInitialData() {
        startLoadingIndicator();
        // %d takes the numeric UserID, and the two %s slots take the lowercased language and the
        // date. For example, user 42 with language "EN" gives
        // api/PersonalNotifications?UserID=42&Lang=en&AfterDate= .
        String token = "api/PersonalNotifications?UserID=%d&Lang=%s&AfterDate=%s";
        // AppSharedVars.sData, its userData and appActiveLanguage are read directly here. A null
        // among them throws on the calling thread before any request is sent.
        int mTempUserId = AppSharedVars.sData.userData.UserID;
        String mTempLang = AppSharedVars.sData.appActiveLanguage.toLowerCase();
        String mTempDate = "";
        WebApiServices.getInstance().sendRequest(this, String.format(token, mTempUserId, mTempLang, mTempDate), PerNotifResults.class,
                new IWebServiceCallback<PerNotifResults>() {
                    @Override
                    public void onResponse(PerNotifResults response) {
                        prepareData(true, response);
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        prepareData(false, null);
                    }
                });
    }

    /*
     * Prepare the data before populating the list
     *
     * @param mSuccess is the success or fail happened
     * @param mResponse the response entries in order to create list rows
     */
    public void prepareData(boolean mSuccess, PerNotifResults mResponse) {
        // The indicator stops on both outcomes. A missing or empty lstEntries is then treated like
        // a failed request, so the rows already shown stay and a toast appears.
        stopLoadingIndicator();
        if (mSuccess && mResponse != null && mResponse.lstEntries != null && mResponse.lstEntries.size() > 0) {
            // baseList is cleared only once a non-empty response is in hand.
            baseList.clear(); //Clear List for updated entries
            //Create title for history
            UserDetailsEntry mCreateFromEntry = new UserDetailsEntry(R.layout.news_list_rowh2
                    , Utilities.getStringResourceByKey(this, "football_loop_history", ""));
            baseList.add(mCreateFromEntry);
            //Create every historical row
            for (PersonalisedNotificationsEntry entry : mResponse.lstEntries) {
                String title = entry.Title;
                String description = entry.Description;
                // Each row gets its relative age text and an image id chosen by Type. The entry
                // itself is passed last, and onClickRecyclerViewer later casts the row's
                // contentObj back to this type.
                String permin = getDiffDateString(entry.PostDate);
                int imageID = Utilities.getPerNotificationsImageID(this, entry.Type);
                mCreateFromEntry = new UserDetailsEntry(R.layout.personalized_notif_list_row1, title, description, permin, imageID, entry);
                //Set this entry to user data list
                baseList.add(mCreateFromEntry);
            }
            setRecyclerViewAdapter(baseList); //Initialize Adapter
        } else {
            //Inform user about the available error.
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
        }
    }

    //Method to send related analytics data
    public void sendAnalyticsForEntryAsync() {
        // The three analytics calls run in an AsyncTask background method, off the UI thread. The
        // returned Boolean reaches only the empty onPostExecute.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                // selectedTeamName is read from AppSharedVars when the background method runs, not
                // when the task is created.
                Utilities.sendScreenToGoogleAnalytics(PersonalizedNotifActivity.this, String.format("Action_ArticleRead [%1$s]", AppSharedVars.selectedTeamName));
                Utilities.sendActionToGoogleAnalytics(PersonalizedNotifActivity.this, "Article", "Read", "");
                Utilities.sendActionToGoogleAnalytics(PersonalizedNotifActivity.this, "Article", String.format("Read[%1$s]", AppSharedVars.selectedTeamName), "");
                return true;
            }

            @Override
            protected void onPostExecute(Boolean bool) {

            }
        }.execute();
    }

    //Method to create user formatted date
    public String getDiffDateString(String postDate) {
        // The post date is passed through formatEnToLocalDate6 and then convertLocalStrToDate3
        // before it is compared with now. Any exception in that chain, including getTime on a null
        // parsed date, makes the method return an empty string.
        try {
            String parsedPostDate = Utilities.formatEnToLocalDate6(Utilities.getEmptyOrWithValueString(postDate));
            //Get diff date
            Date CurrentDate = new Date(); //Get current date.
            Date mPostDate = Utilities.convertLocalStrToDate3(Utilities.getEmptyOrWithValueString(parsedPostDate));
            //Get the difference between Current and post date
            long difference = CurrentDate.getTime() - mPostDate.getTime();
            long seconds = difference / 1000;
            long minutes = difference / 1000 / 60;
            long hours = difference / 1000 / 60 / 60;
            long days = difference / 1000 / 60 / 60 / 24;
            String showPerminDate = "";
            String sSpace = " "; // String space in between the date values
            // The largest unit wins: days are checked before hours, and hours before minutes. A
            // post date in the future gives a negative gap, so every unit is at most zero and the
            // result is just_now.
            if (days > 0) { //Passed days, months etc.
                if (days == 1) { //One day ago
                    // The fixed phrases get a leading space through sSpace. The formatted phrases
                    // are returned without one.
                    showPerminDate = sSpace + Utilities.getStringResourceByKey(this, "day_ago", "");
                } else {
                    // Beyond one day the limits are 365 and 730 days. For example, 200 days
                    // formats days_ago with 200, 400 days gives a_year_ago, and 731 days gives
                    // more_than_a_year_ago.
                    if (days > 365) {
                        if (days > 730) { //More than a year ago
                            showPerminDate = sSpace + Utilities.getStringResourceByKey(this, "more_than_a_year_ago", "");
                        } else {
                            showPerminDate = sSpace + Utilities.getStringResourceByKey(this, "a_year_ago", "");
                        }
                    } else { //{0} days ago
                        showPerminDate = String.format(Utilities.getStringResourceByKey(this, "days_ago", ""), days);
                    }
                }
            } else if (hours > 0) { //Passed Hours
                if (hours == 1) { //{0} hour ago
                    showPerminDate = String.format(Utilities.getStringResourceByKey(this, "hour_ago", ""), hours);
                } else { //{0} hours ago
                    showPerminDate = String.format(Utilities.getStringResourceByKey(this, "hours_ago", ""), hours);
                }
            } else if (minutes > 0) { //Passed minutes
                if (minutes == 1) { //{0} minute ago
                    showPerminDate = String.format(Utilities.getStringResourceByKey(this, "minute_ago", ""), minutes);
                } else { //{0} minutes ago
                    showPerminDate = String.format(Utilities.getStringResourceByKey(this, "minutes_ago", ""), minutes);
                }
            } else {
                //just_now
                showPerminDate = sSpace + Utilities.getStringResourceByKey(this, "just_now", "");
            }
            return showPerminDate;
        } catch (Exception ex) { //Handle exception
            return "";
        }
    }

}
