/*
 * Supplies the shared screen behavior that every app activity inherits. It applies the stored
 * locale to the base context, builds one of several toolbar layouts chosen by the subclass, and
 * wires list, refresh, ad and progress helpers. Static fields shared by all instances track app
 * visibility and the time the app was last paused, so onResume can start a data refresh after an
 * idle gap and a rate-us prompt after a longer one. Subclasses answer getToolBarStyle,
 * getContentView and isStickyHeaderEnabled, and override the empty hooks for refresh, list clicks
 * and drawer events. A list screen runs onCreate, then assigns recyclerView and refreshLayout,
 * then calls initializeRecyclerView, then calls setRecyclerViewAdapter each time data arrives.
 */
package com.telvano.footballloopgreece.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.ContextWrappers.ContextWrapper;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewDecorators.HeaderItemDecoration;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    //region Static Vars
    //Toolbar Settings Values
    /**
     * Common Toolbar with Back Button
     */
    public static final int Activity_Toolbar1 = R.layout.activity_toolbar1;

    /**
     * Common Toolbar with Navigation Drawer
     */
    public static final int Activity_Toolbar_With_Drawer = R.layout.activity_toolbar1_drawer;

    /**
     * No Toolbar, the Activity sets its own Content View
     */
    public static final int Activity_Fullscreen = -1;

    /**
     * Toolbar for the Livescore Matchday Section
     */
    public static final int Activity_Toolbar1_Livescore = R.layout.activity_toolbar1_livescore;

    /**
     * Request code for calendar permission requests; onRequestPermissionsResult matches on it to
     * insert the staged calendarValues.
     */
    public static final int PERMISSION_WRITE_CALENDAR_ID = 1053;
    //endregion

    //region Private Static Vars
    private static final String TAG = "BaseActivity";
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices; no result for it
     * is handled in this class.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Static, so it is shared by all activities: set on every onPause, then read and cleared in
     * the next onResume of whichever activity resumes. Null means no pause is waiting to be
     * measured.
     */
    public static Date lastBackgroundDate;
    /**
     * The default of 40 is overwritten in every onCreate with the value from AppSharedVars.sData,
     * so it applies only before the first activity is created.
     */
    public static int IdleTimeMinutes = 40; // Needed for Call for Refresh
    /**
     * Minimum pause in minutes before onResume flags a rate-us check; it is compared with >=,
     * unlike the strict > used for IdleTimeMinutes.
     */
    public static int IdleTimeMinutesForOpenAppSession = 60; // Needed for Ask UserAction
    /**
     * Kept apart from lastBackgroundDate so the rate-us pause is measured on its own; onResume
     * clears both at its end.
     */
    public static Date LUA_LastSessionDate; //LUA: LastUserAction

    //Used to Save the Calendar Event Until the User Accept the Permission of Add the Event
    public static ContentValues calendarValues;

    //If the App is Visible or not
    public static Boolean isAppVisible = false;

    //Number of started activities of the app
    private static int startedActivitiesCount = 0;

    //endregion

    //region Public Vars
    public IRecyclerViewClickListener rListener;
    /**
     * Built on the first setRecyclerViewAdapter call and kept afterwards; later calls only swap
     * its list field.
     */
    public AppAdapter adapter;
    public List<BaseEntry> baseList = new ArrayList<>();
    /**
     * Last list passed to setRecyclerViewAdapter and handed to the adapter.
     */
    public List<? extends IViewModel> dataList = new ArrayList<>();
    public ProgressDialog mProgressDialog;
    public Toolbar toolbar;
    public RelativeLayout commonToolbarBack;
    public RelativeLayout livescoreToolbarBack;
    public ImageView livescoreToolbarHomeImg;
    public ImageView livescoreToolbarAwayImg;
    public TextView livescoreToolbarHeader;
    public TextView livescoreToolbarCaption;
    /**
     * Layout id returned by getToolBarStyle, or -1 for Activity_Fullscreen; initializeToolbar
     * switches on this value.
     */
    public int toolbarStyle;
    /**
     * Not assigned in this class; subclasses set it so the loading indicator methods have a
     * target, and both do nothing while it is null.
     */
    public SwipeRefreshLayout refreshLayout;
    public DrawerLayout drawer;
    public ActionBarDrawerToggle toggle;
    public FrameLayout fab1;
    public FrameLayout fab2;
    public FrameLayout fab3;
    public FrameLayout fab4;
    public TextView followMoreTxtView;
    public TextView addLeaguesTxtView;
    public NavigationView navigationView;
    public RecyclerView.LayoutManager recyclerLayoutManager;
    public RecyclerView recyclerView;
    public AppBarLayout appbar;
    public RelativeLayout bar_notifRelative;
    public RelativeLayout bar_calendarRelative;
    public RelativeLayout contentRelative;
    /**
     * Bottom banner holder found by initializeToolbar; it stays null in fullscreen mode, which
     * turns setAds into a no-op.
     */
    public RelativeLayout adsRelative;
    public TextView toolbarTitle;
    /**
     * Assigned by subclasses; showOrHideAd toggles its visibility and does nothing while it is
     * null.
     */
    public RelativeLayout adContainer;
    /**
     * Set by loadDfpBanner; paused in onPause, resumed and reloaded in onResume, and destroyed in
     * onDestroy.
     */
    public AdManagerAdView mPublisherAdView;
    /**
     * Set by loadFacebookBanner and destroyed in onDestroy; unlike mPublisherAdView, it is not
     * paused or resumed here.
     */
    public AdView adView;

    //endregion

    //region Overrides
    @Override
    protected void attachBaseContext(Context newBase) {
        //Change the Locale/Lang
        Locale locale = new Locale(AppConts.getLocalizationString(newBase));
        // The wrapping happens before the base context is attached, so every resource lookup of
        // this activity goes through a context built with the stored language code.
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init Content View for Toolbars
        toolbarStyle = getToolBarStyle();
        // Activity_Fullscreen (-1) skips both steps; such a subclass must call setContentView
        // itself, and its toolbar fields stay null.
        if(toolbarStyle != -1) {
            setContentView(toolbarStyle);

            // Must follow setContentView, because initializeToolbar looks up views by id in the
            // layout that was just set.
            initializeToolbar();
        }
        // Reads AppSharedVars.sData on every creation, so sData must be loaded before any
        // BaseActivity is created; a null sData here throws a NullPointerException.
        IdleTimeMinutes = AppSharedVars.sData.ReloadDataAfterMinutesThreshhold;

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Counts the app's activities that have started but not yet stopped; onStop uses the count
        // to decide visibility when one activity hands over to another.
        startedActivitiesCount++;
        isAppVisible = true;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Cleared on every pause, even when another activity of the app is about to start; that
        // activity's onStart and onResume set it back to true.
        isAppVisible = false;
        //Update Last Background Date
        lastBackgroundDate = new Date();

        //For Ask User Action
        LUA_LastSessionDate = new Date();

        //Pause DFP Ad
        if (mPublisherAdView != null) {
            // Only paused here; the matching resume happens in onResume.
            mPublisherAdView.pause();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // Dismissed and nulled so the dialog is not left attached to a destroyed activity; a later
        // showProgressDialog call would build a new one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isAppVisible = true;

        //Check Last Background Date
        if (lastBackgroundDate != null) {
            Date now = new Date();
            // Converts milliseconds to whole minutes with integer division, so partial minutes are
            // dropped. A pause from 10:00:00 to 10:40:59 gives 40, which is not above the default
            // 40. A pause ending at 10:41:00 gives 41 and triggers a refresh.
            long timeDiffInMinutes = (now.getTime() - lastBackgroundDate.getTime()) / 1000 / 60;
            long daysValue = (timeDiffInMinutes / 60) / 24;

            // Strictly greater than the threshold. On a hit, the resuming activity refreshes
            // through onSwipeToRefresh, and fragments are flagged through
            // BaseFragment.needsRefresh.
            if (timeDiffInMinutes > IdleTimeMinutes) {
                onSwipeToRefresh();
                BaseFragment.needsRefresh = true;
                //Reset LastBackgoundDate
                lastBackgroundDate = null;
            }

        }
        //For User Action
        if (LUA_LastSessionDate != null) {
            Date now = new Date();
            // Same whole-minute conversion as above; with the default of 60, a pause of exactly 60
            // minutes already qualifies because the test is >=.
            long timeDiffInMinutes = (now.getTime() - LUA_LastSessionDate.getTime()) / 1000 / 60;
            long daysValue = (timeDiffInMinutes / 60) / 24;

            if (timeDiffInMinutes >= IdleTimeMinutesForOpenAppSession) {
                LUA_LastSessionDate = null;

                //Ask For UserAction
                AppSharedVars.CheckForRateUsQuestion = true;
                // Sets the shared rate-us flag and records the open-session event;
                // showQuestionForRateUsDialog runs at the end of this same onResume.
                Utilities.setRateUsAction(this, AppConsts.RateUsOpenAppSessionEvent);
            }
        }
        // Both timestamps are cleared on every resume, so each idle check measures a single pause
        // and short pauses never add up.
        lastBackgroundDate = null;
        LUA_LastSessionDate = null;

        //Resume DFP Ad
        if (mPublisherAdView != null) {
            // Resumed before showOrHideAd below, which may also send a new ad request to this same
            // view.
            mPublisherAdView.resume();

        }

        //Show Banner Ad
        setAds();

        //Ads show/hide From Everywhere
        if (handleAdsVisibilityFromBaseActivity())
            showOrHideAd();

        //Ask For User Action
        Utilities.showQuestionForRateUsDialog(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guard keeps the counter from going negative. Visibility stays true while any other
        // activity is still started: when A starts B, the count goes from 1 to 2 in B's onStart
        // and back to 1 in A's onStop, so the app is still visible.
        if (startedActivitiesCount > 0) {
            startedActivitiesCount--;
        }
        isAppVisible = startedActivitiesCount > 0;
    }

    //endregion

    //region Interface

    /**
     * Return the Toolbar Style To Initialize ToolBar
     */
    public abstract int getToolBarStyle();

    /**
     * Return the Overrided Layout to Inflate
     */
    public abstract int getContentView();

    /**
     * Checked on every setRecyclerViewAdapter call to decide whether a HeaderItemDecoration is
     * added to recyclerView.
     */
    public abstract boolean isStickyHeaderEnabled();

    /**
     * If need to show Ads or others GONE and VISIBLE Check it from here using sData
     *
     * @return true if Activity call handle Ads here
     */
    protected boolean handleAdsVisibilityFromBaseActivity() {
        // The default of true makes every onResume call showOrHideAd; a subclass returns false to
        // manage adContainer visibility itself.
        return true;
    }
    //endregion

    //region - Methods
    public void initializeToolbar() {
        // Each case looks up views by id in the layout set in onCreate, so those ids must exist
        // there, or the calls made on the results hit null.
        switch (toolbarStyle) {
            case Activity_Fullscreen:
                break;
            // Back-button toolbar: a click on rLeftContainer finishes the activity, and the
            // subclass layout is inflated into content_relative.
            case Activity_Toolbar1:
                //Action Bar Setting
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                // Hide default title
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                //Custom Back Button for Toolbar
                commonToolbarBack = (RelativeLayout) findViewById(R.id.rLeftContainer);
                commonToolbarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                //Toolbar Title
                toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

                //Banner Ads Relative
                adsRelative = (RelativeLayout) findViewById(R.id.ads_relative);

                //Bottom Ads
                setAds();

                //Default Content View
                contentRelative = (RelativeLayout) findViewById(R.id.content_relative);
                // With content_relative as the parent, the inflated subclass layout is attached to
                // it and fills the slot below the common toolbar.
                getLayoutInflater().inflate(getContentView(), contentRelative);
                break;
            // Same setup as Activity_Toolbar1, plus the team image, header and caption views;
            // toolbarTitle is not assigned in this case.
            case Activity_Toolbar1_Livescore:
                //Action Bar Setting
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                // Hide default title
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                //Custom Back Button for Toolbar
                livescoreToolbarBack = (RelativeLayout) findViewById(R.id.rLeftContainer);
                livescoreToolbarBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                //Init Custom Views Controls
                livescoreToolbarHomeImg = findViewById(R.id.homeImgView);
                livescoreToolbarAwayImg = findViewById(R.id.awayImgView);
                livescoreToolbarHeader = findViewById(R.id.toolbar_header);
                livescoreToolbarCaption = findViewById(R.id.toolbar_caption);

                //Banner Ads Relative
                adsRelative = (RelativeLayout) findViewById(R.id.ads_relative);
                //Bottom Ads
                setAds();

                //Default Content View
                contentRelative = (RelativeLayout) findViewById(R.id.content_relative);
                getLayoutInflater().inflate(getContentView(), contentRelative);

                break;
            // Drawer toolbar: only the toolbar, drawer, floating buttons and navigation view are
            // bound, and no getContentView() layout is inflated in this case.
            case Activity_Toolbar_With_Drawer:

                //Action Bar Setting
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                // Hide default title
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
                appbar = (AppBarLayout) findViewById(R.id.appbarLayout);

                //Notification & Calendar Relative Layouts
                bar_calendarRelative = (RelativeLayout) findViewById(R.id.bar_calendarRelative);
                bar_notifRelative = (RelativeLayout) findViewById(R.id.bar_notifRelative);

                drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                //Set Listener to Drawer
                toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        onDrawer_Closed(drawerView);
                    }

                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        onDrawer_Opened(drawerView);

                        //Analytics
                        Utilities.sendActionToGoogleAnalytics(BaseActivity.this, "Drawer", "SideDrawerOpen", "");

                    }
                };
                drawer.addDrawerListener(toggle);
                // Called after the listener is added so the toolbar's drawer icon matches the
                // drawer's current open or closed state.
                toggle.syncState();

                // 1 ~ 4 is drawer floating button
                fab1 = (FrameLayout) findViewById(R.id.fab1);
                fab2 = (FrameLayout) findViewById(R.id.fab2);
                fab3 = (FrameLayout) findViewById(R.id.fab3);
                fab4 = (FrameLayout) findViewById(R.id.fab4);

                //Follow League
                followMoreTxtView = (TextView) findViewById(R.id.followMoreTxtView);
                addLeaguesTxtView = (TextView) findViewById(R.id.addLeaguesTxtView);

                // These labels are looked up at runtime by resource key name, not by R.string ids.
                followMoreTxtView.setText(Utilities.getStringResourceByKey(this, "manage", ""));
                addLeaguesTxtView.setText(Utilities.getStringResourceByKey(this, "matchday_manage_leagues", ""));

                navigationView = (NavigationView) findViewById(R.id.nav_view);

                //Banner Ads Relative
                adsRelative = (RelativeLayout) findViewById(R.id.ads_relative);

                //Bottom Ads
                setAds();

                break;
        }
    }

    protected void onSwipeToRefresh() {
        //Override this if need to refresh
    }

    /**
     * Receives clicks routed through rListener, together with the row's adapter position; empty by
     * default.
     */
    protected void onClickRecyclerViewer(View view, int position) {

    }

    protected void onLongClickRecyclerViewer(View view, int position) {

    }

    /**
     * Runs after the toggle's own open handling; the analytics call happens in the toggle, not in
     * this hook.
     */
    protected void onDrawer_Opened(View view) {

    }

    protected void onDrawer_Closed(View view) {

    }

    /**
     * Called from each toolbar case and again on every onResume, so a change in useBottomAds takes
     * effect on the next resume.
     */
    public void setAds() {
        if (adsRelative != null) {
            if (useBottomAds()) {
                adsRelative.setVisibility(View.VISIBLE);
            } else {
                adsRelative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * By default all activities are set  bottom ads to false. Override this method if you want to enable ad.
     *
     * @return if true ads will be shown at bottom
     */
    protected boolean useBottomAds() {
        // The default of false keeps ads_relative GONE; subclasses override this to show it.
        return false;
    }

    /**
     * Must run before the first setRecyclerViewAdapter call, because the listener built here is
     * passed to the adapter only when the adapter is created. Clicks and long clicks are routed to
     * the two overridable hooks; a null SwipeRefreshLayout skips the refresh wiring.
     */
    public void initializeRecyclerView(RecyclerView _recyclerView, RecyclerView.LayoutManager _layoutmanager, SwipeRefreshLayout _layout) {
        //Set LayoutManager and ItemAnimator
        _recyclerView.setLayoutManager(_layoutmanager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Default ClickListener
        rListener = new IRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                onClickRecyclerViewer(view, position);

            }

            @Override
            public void onLongClick(View view, int position) {
                onLongClickRecyclerViewer(view, position);
            }
        };

        //SwipeToRefresh Listener
        if (_layout != null) {
            _layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    onSwipeToRefresh();
                }
            });
        }

    }

    /**
     * Needs recyclerView assigned beforehand. The first call builds the adapter with rListener;
     * later calls keep the same adapter, replace its list and notify, so every row is rebound.
     */
    public void setRecyclerViewAdapter(List<? extends IViewModel> _dataList) {
        dataList = _dataList;
        if (adapter == null) {
            adapter = new AppAdapter(this, dataList, rListener);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            ((AppAdapter) recyclerView.getAdapter()).list = dataList;
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        //init StickyHeader
        if (isStickyHeaderEnabled() && recyclerView.getAdapter() instanceof AppAdapter) {
            HeaderItemDecoration decor = new HeaderItemDecoration(recyclerView, (AppAdapter) recyclerView.getAdapter());
            recyclerView.addItemDecoration(decor);
        }
    }

    public void startLoadingIndicator() {
        // The guards avoid restarting a spinner that is already running and do nothing when
        // refreshLayout was never assigned.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopLoadingIndicator() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showOrHideAd() {
        if (adContainer != null) {
            // Reads the global ads flag on each call. When ads are enabled and a DFP view exists,
            // a fresh request with the current GDPR extras is sent, so the banner reloads on every
            // resume.
            if (AppSharedVars.sData.hasAdsEnabled) {
                adContainer.setVisibility(View.VISIBLE);

                if (mPublisherAdView != null) {
                    //News DFP Banner
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, GDPRConsent.getInstance().getExtrasForMobileAds(this))
                            .build();
                    mPublisherAdView.loadAd(adRequest);
                }
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when ads are disabled. Otherwise it builds a new standard banner and stores it
     * in mPublisherAdView so the lifecycle methods can pause, resume and destroy it. It then
     * centres the banner in _relative and requests an ad that carries the GDPR consent extras.
     */
    public void loadDfpBanner(RelativeLayout _relative, String _adUnitID, boolean addPadding) {
        if (AppSharedVars.sData.hasAdsEnabled) {
            mPublisherAdView = new AdManagerAdView(this);
            mPublisherAdView.setAdSizes(AdSize.BANNER);
            mPublisherAdView.setAdUnitId(_adUnitID);
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when AdManagerAd is loaded.
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the AdManagerAd is displayed.
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an AdManagerAd.
                    super.onAdClosed();
                }

            });

            //Set DFP Request with ExtraInfo
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

            //GDPR Checks
            builder.addNetworkExtrasBundle(AdMobAdapter.class, GDPRConsent.getInstance().getExtrasForMobileAds(this));

            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            _relative.addView(mPublisherAdView, adLayoutParams);
            // With addPadding, the 2dp top padding applied next is converted to pixels for the
            // screen density and truncated to an int; for example, 2dp at density 2.75 gives 5.5,
            // which becomes 5 px.
            _relative.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            //Apply Top Padding if needed
            if (addPadding)
                _relative.setPadding(0, ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics())), 0, 0);

            //Load Ad
            mPublisherAdView.loadAd(builder.build());
        }
    }

    /**
     * Does nothing when ads are disabled. Otherwise it places a 50dp-high banner from the other ad
     * network, centred in _relative, using the placement id from AppConts.
     */
    public void loadFacebookBanner(RelativeLayout _relative, boolean addPadding) {
        if (AppSharedVars.sData.hasAdsEnabled) {
            /**
             * FB Banner
             */
            String placementID = AppConts.getFacebookBannerAdUnitID();

            // Stored in the adView field so that onDestroy releases it.
            adView = new AdView(this, placementID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Create a AdListener for the AdView, and set the ad listener to that
            // listener.
            com.facebook.ads.AdListener fbAdlistener = new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            };

            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            _relative.addView(adView, adLayoutParams);
            _relative.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

            // Request an ad
            AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                    .withAdListener(fbAdlistener)
                    .build();
            // The listener is attached through the load config, not set on the view itself.
            adView.loadAd(loadAdConfig);
        }
    }

    /**
     * The dialog is created once and then reused: its message and indeterminate mode are set only
     * when it is created, so later calls show it with the first message.
     */
    public void showProgressDialog(String _message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(_message);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide keeps the dialog instance, so the next showProgressDialog shows the same one;
            // onDestroy dismisses it for good.
            mProgressDialog.hide();
        }
    }

    public void showKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this a soft request that the system may decline.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboardIfOpened() {
        // Uses the focused view's window token; with nothing focused there is no token to pass, so
        // the call is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false; a user-resolvable result shows the platform
        // dialog, and any other result logs a line and shows a toast.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported by Google Play Services.");
                Utilities.ToastNotify(this, "This device is not supported by Google Play Services.");
            }
            return false;
        }
        return true;
    }

    public void registerWithNotificationHubs() {
        Log.i(TAG, " Registering with Notification Hubs");

        // Registration starts only when Play Services are available.
        if (checkPlayServices()) {
            // On API 33 and later, the notification permission request goes through
            // MainActivity.mainActivity. The request is asynchronous, so the registration service
            // below starts whether or not the permission has been granted yet. Request code 101
            // has no case in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 or above, check for POST_NOTIFICATIONS permission
                if (ContextCompat.checkSelfPermission(MainActivity.mainActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.mainActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                } else {
                    // Permission already granted, continue working
                    Log.d("TAG", "Notification permission granted");
                }
            }

            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }


    //Public alias of registerWithNotificationHubs to access from Non BaseActivity
    public void RegisterWithNotificationHubs() {
        registerWithNotificationHubs();
    }
//endregion

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the calendar request code is handled; any other code returns after the super call.
        switch (requestCode) {
            case PERMISSION_WRITE_CALENDAR_ID: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //Permission Write Calendar is Granted -> Store the Event
                    if (calendarValues != null) {
                        // Inserts the event that was staged in calendarValues before the
                        // permission was requested, then clears it so a later grant cannot insert
                        // it again; on denial the values stay stored.
                        Utilities.instertEventIntoCalendar(this, calendarValues);
                        calendarValues = null;
                    }

                } else {
                    // permission denied
                    Toast.makeText(this, "Permission denied to write into your Calendar", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }
}
