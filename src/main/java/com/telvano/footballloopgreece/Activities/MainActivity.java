/*
 * Runs the app's main screen: a bottom tab bar chooses one of four fragment sets for a ViewPager,
 * and the middle bottom button opens a sliding-up panel where a league is picked on the left and a
 * team on the right. onCreate wires the views, ads, side drawer, first-run tooltips and page
 * listener, then acts on a notification passed in the launching intent. selectedTab and
 * initialPage are the shared state that every tab switch writes before calling
 * reloadFragmentPagerAdapter, which swaps the adapter's fragments, selects the page and refreshes
 * tab colours, toolbar and floating buttons. Picking a team in the panel updates shared app state
 * asynchronously and then resets the screen to the first tab and page. The public static
 * mainActivity and syncArtCommentEntry fields are reachable without an instance reference; the
 * vote counts placed in syncArtCommentEntry are applied to the news lists on the next resume.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkResponse;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.BaseAdapters.GenericExpandListAdapter;
import com.telvano.footballloopgreece.BaseAdapters.SlidingPanelAdapter;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.CustomDialogs.CustomGDPRDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomMatchDFilterDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomPopupDialog;
import com.telvano.footballloopgreece.FragmentAdapters.FragPageAdapter;
import com.telvano.footballloopgreece.Fragments.BaseFixtureFragment;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment0Tab0;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment1Tab0;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment2Tab0;
import com.telvano.footballloopgreece.Fragments.Tab3.Fragment1Tab3;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.DrawerEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.NotifEntry;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewAdapters.DrawerAdapter;
import com.telvano.footballloopgreece.RecyclerViewTouchListeners.RecyclerTouchListener;
import com.telvano.footballloopgreece.Services.WebApiServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for all five bottom tab containers, as the navigation menu
 * listener, and as the click listener for both onboarding tooltips.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, ToolTipView.OnToolTipViewClickedListener {

    private final static String TAG = "MainActivity";
    /**
     * Assigned at the start of onCreate, so it refers to the most recently created instance of
     * this screen.
     */
    public static MainActivity mainActivity;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate to restore the tab and
     * the pager page.
     */
    private static final String KEY_SELECTED_TAB = "selectedTab";
    private static final String KEY_SELECTED_PAGE = "selectedPage";
    /**
     * Which fragment set the pager shows. The bottom containers map to it unevenly: relativeTab3
     * selects Tab2 and relativeTab4 selects Tab3, while relativeTab2 toggles the sliding panel and
     * never changes this value.
     */
    public PublicEnums.Tab selectedTab;
    /**
     * Page selected after the next adapter reload; clicking a different bottom tab always resets
     * it to 0.
     */
    public int initialPage;

    public ViewPager viewPager;
    public LinearLayout bottom_tabs_linear;
    public TabLayout tabLayout;
    public FragPageAdapter adapterViewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public RelativeLayout relativeTab0;
    public RelativeLayout relativeTab1;
    public RelativeLayout relativeTab2;
    public RelativeLayout relativeTab3;
    public RelativeLayout relativeTab4;
    public TextView textTab0;
    public TextView textTab1;
    public TextView textTab3;
    public TextView textTab4;

    public ImageView imageTab2;

    /**
     * Shared by reference with DrawerAdapter; prepareDrawerData clears and refills this same list,
     * so the adapter sees the new entries after its notify call.
     */
    public List<DrawerEntry> drawerList = new ArrayList<DrawerEntry>();
    public RecyclerView drawerRecyclerView;
    public DrawerAdapter drawerAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public DividerItemDecoration dividerItemDecoration;

    public SlidingUpPanelLayout slidingLayout;
    public LinearLayout dragView;
    public ExpandableListView leftListViewPanel;
    public ListView rightListViewPanel;
    /**
     * Insertion order of this LinkedHashMap is the display order of the left panel groups; each
     * key is a group row and its value is the child list, empty for rows that act as plain
     * selectable items.
     */
    public LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapDataLeftPanel = new LinkedHashMap<>();
    public List<BaseEntry> sectionsLeftPanel = new ArrayList<>();
    public SlidingPanelAdapter adapterRightPanel;
    public GenericExpandListAdapter adapterLeftPanel;
    public List<BaseEntry> baseRightPanelList = new ArrayList<>();
    /**
     * Guards in the slide listener so that repeated COLLAPSED or EXPANDED callbacks turn the tab
     * icon and toggle the floating buttons only once per real transition. The panel starts
     * collapsed.
     */
    public boolean isSlidePanelExpanded, isSlidePanelCollapsed;
    /**
     * League key whose teams the right panel shows. The first load sets it to the app's active
     * league; later clicks on the left panel overwrite it, and onResume rebuilds both panels from
     * it.
     */
    public String currentLeagueSelected = "";

    private ToolTipView mSpinnerToolTipView;
    private ToolTipView mDrawerToolTipView;
    private ToolTipRelativeLayout mToolTipFrameLayout;
    /**
     * Onboarding step: 0 before any tooltip, 1 while the sliding panel tooltip is the current
     * step, 2 while the drawer tooltip is the current step.
     */
    private int curBubbleID = 0;

    /**
     * Filled with an article's updated like, dislike and comment counts; applied to matching news
     * rows and cleared in onResume.
     */
    public static ArtCommentEntry syncArtCommentEntry;
    /**
     * Static so it outlives recreation of the activity; if the activity is recreated with the same
     * intent, a notification whose ID matches the last handled one is not redirected a second
     * time. -1 means none handled yet.
     */
    private static long prevnotificationID = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view setup so code reached through the static field during creation finds
        // this instance.
        mainActivity = this;
        // A non-null bundle means recreation: the saved tab and page are restored, otherwise the
        // screen starts on Tab0 page 0.
        if (savedInstanceState != null) {
            String str_tab = savedInstanceState.getString(KEY_SELECTED_TAB);
            int page = savedInstanceState.getInt(KEY_SELECTED_PAGE, 0);
            // valueOf expects exactly the string stored by onSaveInstanceState and throws
            // IllegalArgumentException for any other value.
            selectedTab = PublicEnums.Tab.valueOf(str_tab);
            initialPage = page;
        } else {
            selectedTab = PublicEnums.Tab.Tab0;
            initialPage = 0;
        }

        // Both banner loaders from BaseActivity target the same adContainer; reloadDFPBannerAd
        // later reuses this container.
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        super.loadDfpBanner(adContainer, AppConts.getDoubleClickAdUnitId("BottomTeamAdUnit"), true);
        super.loadFacebookBanner(adContainer, true);

        mToolTipFrameLayout = (ToolTipRelativeLayout) this.findViewById(R.id.activity_main_tooltipframelayout);

        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // The adapter is built with the already restored selectedTab so the first fragments shown
        // match the saved tab.
        adapterViewPager = new FragPageAdapter(getSupportFragmentManager(), this, selectedTab);
        viewPager.setAdapter(adapterViewPager);
        // The page is chosen before the tabs are linked, so TabLayout starts on the restored page
        // instead of page 0.
        viewPager.setCurrentItem(initialPage);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);

        bottom_tabs_linear = (LinearLayout) findViewById(R.id.bottom_tabs_linear);
        relativeTab0 = (RelativeLayout) findViewById(R.id.relativeTab0);
        relativeTab1 = (RelativeLayout) findViewById(R.id.relativeTab1);
        relativeTab2 = (RelativeLayout) findViewById(R.id.relativeTab2);
        relativeTab3 = (RelativeLayout) findViewById(R.id.relativeTab3);
        relativeTab4 = (RelativeLayout) findViewById(R.id.relativeTab4);

        textTab0 = (TextView) findViewById(R.id.textTab0);
        textTab1 = (TextView) findViewById(R.id.textTab1);
        imageTab2 = (ImageView) findViewById(R.id.imageTab2);
        textTab3 = (TextView) findViewById(R.id.textTab3);
        textTab4 = (TextView) findViewById(R.id.textTab4);

        // Only four containers carry a text label; relativeTab2 shows the imageTab2 icon instead,
        // which the panel listener rotates.
        textTab0.setText(Utilities.getStringResourceByKey(this, "news", ""));
        textTab1.setText(Utilities.getStringResourceByKey(this, "team_info", ""));
        textTab3.setText(Utilities.getStringResourceByKey(this, "tables", ""));
        textTab4.setText(Utilities.getStringResourceByKey(this, "fixtures", ""));

        relativeTab0.setOnClickListener(this);
        relativeTab1.setOnClickListener(this);
        relativeTab2.setOnClickListener(this);
        relativeTab3.setOnClickListener(this);
        relativeTab4.setOnClickListener(this);

        // Logged-out users get the login popup; only logged-in users reach the personalised
        // notifications screen, and only then is the click counted in analytics.
        bar_notifRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utilities.isUserLoggedIn(MainActivity.this)) {
                    Utilities.showPopupForNotLoggedInUsers(MainActivity.this);
                } else {
                    startActivity(new Intent(MainActivity.this, PersonalizedNotifActivity.class));
                    Utilities.sendActionToGoogleAnalytics(MainActivity.this, "TopBar", "BellClicked", "");
                }
            }
        });

        // partnerScreenID stays 0 unless the visible fragment is a fixture fragment, in which case
        // the fragment's ID is mapped to a fixture screen ID before the calendar data is fetched.
        bar_calendarRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFragment baseFragment = getCurrentVisibleFragment();
                int partnerScreenID = 0;
                if (baseFragment != null && baseFragment instanceof BaseFixtureFragment) {
                    int fragmentID = ((BaseFixtureFragment) baseFragment).getFragmentID();
                    partnerScreenID = AppSharedVars.getFixtureScreenIDForFragment(MainActivity.this, fragmentID);
                }
                Utilities.getFixturesDatesAsyncAndShowCustomCalendar(MainActivity.this, baseFragment, partnerScreenID);
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "TopBar", "CalendarClicked", "");
            }
        });
        // Panel height 0 means the collapsed panel takes no space on screen; it is opened only by
        // code, through the tab button or the onboarding tooltips.
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingLayout.addPanelSlideListener(onSlideListener());
        slidingLayout.setPanelHeight(0);
        dragView = (LinearLayout) findViewById(R.id.dragView);
        leftListViewPanel = (ExpandableListView) findViewById(R.id.leftListViewPanel);
        rightListViewPanel = (ListView) findViewById(R.id.rightListViewPanel);
        // Must run after both list views are found, because it installs their listeners and fills
        // both panels through reloadSlidingPanelData(true).
        initializeDraggableBottomPanel();
        // Called after slidingLayout is assigned because the Tab3 branch reads the panel state to
        // decide on the floating buttons.
        setSelectedtab();

        navigationView.setNavigationItemSelectedListener(this);
        drawerRecyclerView = (RecyclerView) navigationView.findViewById(R.id.recycler_drawer);
        // The adapter starts on the still empty drawerList; prepareDrawerData near the end of
        // onCreate fills it and notifies this adapter.
        drawerAdapter = new DrawerAdapter(this, drawerList);
        mLayoutManager = new LinearLayoutManager(this);
        drawerRecyclerView.setLayoutManager(mLayoutManager);
        drawerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line));
        drawerRecyclerView.addItemDecoration(dividerItemDecoration);
        drawerRecyclerView.setAdapter(drawerAdapter);
        // The touch listener reports adapter positions, which index drawerList directly because
        // the adapter was built on that same list.
        drawerRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, drawerRecyclerView, new IRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                DrawerEntry drawerItemCLicked = drawerList.get(position);
                onDrawerItemClicked(drawerItemCLicked);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Each page change refreshes ad visibility, floating buttons and the screen popup keyed by
        // getScreenIdForTabPage; scroll events are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                showOrHideAd();
                showHideFab2_3_4(i);
                int tabScreenID = getScreenIdForTabPage(i);
                Utilities.checkAndShowPopupBoxForScreenId(MainActivity.this, tabScreenID);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener was registered after setCurrentItem, so it is invoked by hand to set up
        // ads, buttons and the popup for the starting page.
        pageChangeListener.onPageSelected(initialPage);
        // The four floating buttons are owned by BaseActivity; each handler below decides by
        // itself whether the current fragment allows the action.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFab1Clicked();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFab2Clicked();
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFab3Clicked();
            }
        });
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFab4Clicked();
            }
        });
        // The onboarding tooltip state starts fresh on every creation;
        // addOrRemoveToolTipFrameLayout reads the stored bubble keys to decide whether to show the
        // first tooltip.
        curBubbleID = 0;
        addOrRemoveToolTipFrameLayout();
        // Runs after drawerAdapter exists, because prepareDrawerData ends by notifying it.
        prepareDrawerData();
        sendWizardDataToGoogleAnalytics();

        RegisterWithNotificationHubs();
        // Consent status is refreshed on every creation with false as the last argument; drawer
        // entry 15 calls the same method with true.
        GDPRConsent.getInstance().updateConsentStatusForGoogleAds(this,
                new String[]{"pub-0000000000000000"},
                AppConts.getPolicyUrl(), AppSharedVars.sData.hasAdsEnabled,
                false);
        showGDPRPopup();
        // Runs last so the pager, drawer and panels are ready before a notification opens another
        // screen.
        checkForIncomingNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds both panel lists from current shared data while keeping the league the user
        // last picked, choosing the app's selected team only when that league is the app's active
        // one.
        reloadSlidingPanelData(false);
        // Applies and then clears any pending article count update.
        syncArticleCommentEntry();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // selectedTab is stored by its string form and the pager position by its current item, the
        // pair onCreate reads back.
        outState.putString(KEY_SELECTED_TAB, selectedTab.toString());
        outState.putInt(KEY_SELECTED_PAGE, viewPager.getCurrentItem());
    }

    /**
     * Toggles the panel: only the EXPANDED state collapses it; any other state, including
     * COLLAPSED, HIDDEN or a drag in progress, asks for EXPANDED.
     */
    public void onSlidingPanelClicked() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            onShowCollapseListener().onClick(null);
        } else {
            onShowExpandListener().onClick(null);
        }
    }

    @Override
    public void onClick(View v) {
        // While the panel is open, any bottom tab tap only closes it and no tab change happens.
        if (slidingLayout != null && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            onShowCollapseListener().onClick(null);
            return;
        }
        // Default for view IDs that match no case, which therefore behave as a Tab0 tap.
        PublicEnums.Tab clickedTab = PublicEnums.Tab.Tab0;
        switch (v.getId()) {
            case R.id.relativeTab0:
                clickedTab = PublicEnums.Tab.Tab0;
                break;
            case R.id.relativeTab1:
                clickedTab = PublicEnums.Tab.Tab1;
                break;
            // The middle container opens or closes the panel and never changes the pager.
            case R.id.relativeTab2:
                onSlidingPanelClicked();
                return;
            case R.id.relativeTab3:
                // relativeTab3 selects Tab2; relativeTab4 below selects Tab3.
                clickedTab = PublicEnums.Tab.Tab2;
                break;
            case R.id.relativeTab4:
                clickedTab = PublicEnums.Tab.Tab3;
                break;
        }
        // Tapping the tab that is already selected scrolls the visible list back to its start
        // instead of reloading.
        if (clickedTab == selectedTab) {
            scrollSmoothToTopForVisibleFragment();
            return;
        }
        selectedTab = clickedTab;
        // A newly chosen tab always opens on its first page.
        initialPage = 0;
        reloadFragmentPagerAdapter();
    }

    /**
     * Shows the consent dialog once, and only to logged-in users.
     */
    public void showGDPRPopup() {
        //return if has already been shown or user not logged in
        if (AppSharedVars.sData.listPopupsShown.contains("GDPR_POPUP"))
            return;
        // Checked after the shown-list test, so a logged-out user never sees the dialog and
        // nothing is recorded for them.
        if (!Utilities.isUserLoggedIn(MainActivity.this))
            return;
        String message_title_Text = Utilities.getStringResourceByKey(this, "gdpr", "");
        String message_content_Text = Utilities.getStringResourceByKey(this, "gdpr_content", "");
        String acceptButtonText = Utilities.getStringResourceByKey(this, "agree", "");
        CustomGDPRDialog customGDPRDialog = new CustomGDPRDialog(this, CustomGDPRDialog.Dialog_OK,
                message_title_Text, message_content_Text, acceptButtonText, new IDialogClickListener() {
            @Override
            public void onYesClick() {
                // Only the accept callback records the key, so a dialog closed through onNoClick
                // is shown again on a later creation.
                Utilities.setPopupShown(MainActivity.this, "GDPR_POPUP");
            }

            @Override
            public void onNoClick() {

            }
        });
        customGDPRDialog.show();
    }

    /**
     * Sends the wizard's favourite-team, favourite-league and league-plus-language screens only
     * while neither onboarding bubble key is recorded, which ties these events to the first run
     * through the onboarding.
     */
    public void sendWizardDataToGoogleAnalytics() {
        if (AppSharedVars.sData == null ||
                AppSharedVars.sData.listBubbleShown == null ||
                AppSharedVars.sData.listBubbleShown.contains("SPINNER_CH_TEAM_BUBBLE") ||
                AppSharedVars.sData.listBubbleShown.contains("SIDE_DRAWER_BUBBLE")) {
            return;
        }
        // Any exception, such as one from substring on a language name shorter than two
        // characters, is swallowed; events already sent stay sent and the rest are skipped.
        try {
            Utilities.sendScreenToGoogleAnalytics(MainActivity.this,
                    String.format("Wizard[FAVTEAM_%1$s]", AppSharedVars.selectedTeamName));
            Utilities.sendScreenToGoogleAnalytics(MainActivity.this,
                    String.format("Wizard[FAVLEAGUE_%1$s]", AppConts.AppActiveLeague.toString().toUpperCase()));
            // Example: with league GREECE and language ENGLISH the action reads
            // Wizard_FavLeague[GREECE]_Lang[EN].
            String action_str = String.format("Wizard_FavLeague[%1$s]_Lang[%2$s]",
                    AppConts.AppActiveLeague.toString().toUpperCase(),
                    AppConts.AppActiveLanguage.toString().toUpperCase().substring(0, 2));
            Utilities.sendScreenToGoogleAnalytics(MainActivity.this, action_str);
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing when the requested tab is already selected, so the requested page is ignored
     * too; for instance gotoTabWithPage(Tab3, 2) while on Tab3 leaves the current page as it is.
     */
    public void gotoTabWithPage(PublicEnums.Tab desirableTab, int desirablePage) {
        if (desirableTab == selectedTab)
            return;
        selectedTab = desirableTab;
        initialPage = desirablePage;
        reloadFragmentPagerAdapter();
    }

    /**
     * Unlike gotoTabWithPage this always reloads, even for the same tab, because the team change
     * alters the banner ad, every fragment's data and the drawer entries.
     */
    public void onTeamChangedFromDropDown(PublicEnums.Tab desirableTab, int desirablePage) {
        selectedTab = desirableTab;
        initialPage = desirablePage;
        reloadDFPBannerAd();
        reloadFragmentPagerAdapter();
        reloadDrawer();
    }

    /**
     * Order matters: fragments are swapped and the adapter notified before the page is selected,
     * so setCurrentItem indexes into the new fragment set.
     */
    public void reloadFragmentPagerAdapter() {
        adapterViewPager.setFragmentsForSelectedTab(selectedTab);
        adapterViewPager.notifyDataSetChanged();
        viewPager.setCurrentItem(initialPage);
        // Called by hand so ads, floating buttons and the screen popup update for the new
        // fragments even when the page index is unchanged, for example page 0 before and after a
        // tab switch.
        pageChangeListener.onPageSelected(initialPage);
        // Updates tab colours, title, calendar icon, toolbar scrolling and floating buttons for
        // the new selectedTab.
        setSelectedtab();
        reloadFragmentsRecyclerViewPositionsToTop();
    }

    /**
     * The existing ad view must be detached from its parent before loading again, since a view can
     * have only one parent; without a loaded ad view nothing is reloaded.
     */
    public void reloadDFPBannerAd() {
        if (mPublisherAdView == null)
            return;
        ViewGroup parent = (ViewGroup) mPublisherAdView.getParent();
        if (parent != null) {
            parent.removeView(mPublisherAdView);
        }
        super.loadDfpBanner(adContainer, AppConts.getDoubleClickAdUnitId("BottomTeamAdUnit"), true);
    }

    /**
     * Jumps each fragment's list without animation. Fixture fragments and Fragment1Tab3 return to
     * their own getInitialScrollToPosition, every other fragment to row 0; lists without a
     * LinearLayoutManager are left alone.
     */
    public void reloadFragmentsRecyclerViewPositionsToTop() {
        if (adapterViewPager == null || adapterViewPager.fragments == null || adapterViewPager.fragments.size() <= 0)
            return;
        for (BaseFragment baseFragment : adapterViewPager.fragments) {
            if (baseFragment == null || baseFragment.recyclerView == null)
                continue;
            RecyclerView.LayoutManager layoutManager = baseFragment.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if ((baseFragment instanceof Fragment1Tab3) || (baseFragment instanceof BaseFixtureFragment)) {
                    ((LinearLayoutManager) layoutManager).scrollToPosition(baseFragment.getInitialScrollToPosition());
                } else {
                    ((LinearLayoutManager) layoutManager).scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Smooth version for the first fragment that counts as visible under the same test as
     * getCurrentVisibleFragment, using the same position rule as
     * reloadFragmentsRecyclerViewPositionsToTop.
     */
    public void scrollSmoothToTopForVisibleFragment() {
        BaseFragment visibleFragment = null;
        if (adapterViewPager != null && adapterViewPager.fragments != null && adapterViewPager.fragments.size() > 0) {
            for (BaseFragment baseFragment : adapterViewPager.fragments) {
                if (baseFragment != null && baseFragment.recyclerView != null && baseFragment.isVisible && baseFragment.isResumed() && baseFragment.context != null) {
                    visibleFragment = baseFragment;
                    break;
                }
            }
        }
        if (visibleFragment == null)
            return;
        RecyclerView.LayoutManager layoutManager = visibleFragment.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if ((visibleFragment instanceof Fragment1Tab3) || (visibleFragment instanceof BaseFixtureFragment)) {
                visibleFragment.recyclerView.smoothScrollToPosition(visibleFragment.getInitialScrollToPosition());
            } else {
                visibleFragment.recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Only the three news fragments of Tab0 are updated, and only when they exist in the current
     * adapter with a list view created.
     */
    public void syncArticleCommentEntry() {
        if (syncArtCommentEntry != null && adapterViewPager != null && adapterViewPager.fragments != null && adapterViewPager.fragments.size() > 0) {
            for (BaseFragment baseFragment : adapterViewPager.fragments) {
                if (baseFragment != null && baseFragment.recyclerView != null &&
                        (baseFragment instanceof Fragment0Tab0
                                || baseFragment instanceof Fragment1Tab0
                                || baseFragment instanceof Fragment2Tab0)) {
                    syncLikeDislikesCommentsFragment(baseFragment);
                }
            }
        }
        // Cleared whether or not any row matched, so each pushed update is applied at most once.
        syncArtCommentEntry = null;
    }

    /**
     * Assumes the fragment's list adapter is an AppAdapter. Every DR_NewsEntry whose ID equals
     * art_ID gets the new counts; for example, an entry with ID 42 and a pushed entry with Likes
     * 10, Dislikes 2, NoOfCom 5 ends with UpVote 10, DownVote 2, Comments 5, and only that row is
     * redrawn.
     */
    public void syncLikeDislikesCommentsFragment(BaseFragment commonFragment) {
        AppAdapter appAdapter = (AppAdapter) commonFragment.recyclerView.getAdapter();
        List list_data = appAdapter.list;
        if (list_data != null && list_data.size() > 0)
            for (int i = 0; i < list_data.size(); i++) {
                if (list_data.get(i) instanceof DR_NewsEntry) {
                    DR_NewsEntry drNewsEntry = (DR_NewsEntry) list_data.get(i);
                    if (drNewsEntry.ID == syncArtCommentEntry.art_ID) {
                        drNewsEntry.UpVote = syncArtCommentEntry.Likes;
                        drNewsEntry.DownVote = syncArtCommentEntry.Dislikes;
                        drNewsEntry.Comments = syncArtCommentEntry.NoOfCom;
                        commonFragment.recyclerView.getAdapter().notifyItemChanged(i);
                    }
                }
            }
    }

    /**
     * Enabled means the toolbar scrolls away with the content and comes back on any upward scroll;
     * disabled pins it. The params are set back on the toolbar so the new flags take effect.
     */
    public void initializeToolbarScrollingFlags(boolean isEnabled) {
        if (toolbar == null)
            return;
        AppBarLayout.LayoutParams layoutParams;
        if (isEnabled) {
            layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            toolbar.setLayoutParams(layoutParams);
        } else {
            layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Controls buttons 2 to 4 only; fab1 is untouched. Outside fixture fragments all three are
     * hidden. On page 2 only fab2 shows; on page 3 fab3 and fab4 show when the leagues filter map
     * has entries; any other page hides all three.
     */
    public void showHideFab2_3_4(int position) {
        BaseFragment baseFragment = getCurrentVisibleFragment();
        if (baseFragment == null || !(baseFragment instanceof BaseFixtureFragment)) {
            fab2.setVisibility(View.GONE);
            fab3.setVisibility(View.GONE);
            fab4.setVisibility(View.GONE);
            return;
        }
        if (position == 2) {
            fab2.setVisibility(View.VISIBLE);
            fab3.setVisibility(View.GONE);
            fab4.setVisibility(View.GONE);
        } else if (position == 3) {
            fab2.setVisibility(View.GONE);
            if (AppSharedVars.sData.leaguesFilterMap == null || AppSharedVars.sData.leaguesFilterMap.size() == 0) {
                fab3.setVisibility(View.GONE);
                fab4.setVisibility(View.GONE);
            } else {
                fab3.setVisibility(View.VISIBLE);
                fab4.setVisibility(View.VISIBLE);
            }
        } else {
            fab2.setVisibility(View.GONE);
            fab3.setVisibility(View.GONE);
            fab4.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh is delegated to the fixture fragment; adding 360 degrees leaves the icon at the
     * same angle while the stored rotation keeps growing.
     */
    public void onFab1Clicked() {
        BaseFragment baseFragment = getCurrentVisibleFragment();
        if (baseFragment != null && baseFragment instanceof BaseFixtureFragment) {
            ((BaseFixtureFragment) baseFragment).onRefreshFabClicked();
            fab1.setRotation(fab1.getRotation() + 360);
        }
    }

    public void onFab2Clicked() {
        Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
        intent.putExtra("EXTRA_DRAWER_ID_KEY", 2);
        startActivity(intent);
        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "ManageTeams", "FloatingButtonClicked", "");
    }

    public void onFab3Clicked() {
        Intent intent = new Intent(MainActivity.this, MatchDayLeaguesActivity.class);
        startActivity(intent);
        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Matchday", "LeagueClicked", "");
    }

    public void onFab4Clicked() {
        CustomMatchDFilterDialog customMatchDFilterDialog = new CustomMatchDFilterDialog(MainActivity.this);
        customMatchDFilterDialog.show();
        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Matchday", "FilterClicked", "");
    }

    /**
     * Returns the first fragment, in adapter order, that has a list view, is flagged visible, is
     * resumed and has a context; null when none qualifies or the adapter has no fragments.
     */
    public BaseFragment getCurrentVisibleFragment() {
        BaseFragment visibleFragment = null;
        if (adapterViewPager != null && adapterViewPager.fragments != null && adapterViewPager.fragments.size() > 0) {
            for (BaseFragment baseFragment : adapterViewPager.fragments) {
                if (baseFragment != null && baseFragment.recyclerView != null && baseFragment.isVisible && baseFragment.isResumed() && baseFragment.context != null) {
                    visibleFragment = baseFragment;
                    break;
                }
            }
        }
        return visibleFragment;
    }

    /**
     * An open drawer consumes the back press; otherwise default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.content_main;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1_drawer;
    }

    @Override
    protected boolean handleAdsVisibilityFromBaseActivity() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    /**
     * Each case highlights one container and dims the other four, sets the toolbar title, the
     * calendar icon, the toolbar scroll mode and the floating buttons. Note the container offset:
     * Tab2 highlights relativeTab3 and Tab3 highlights relativeTab4, while relativeTab2 is never
     * highlighted.
     */
    private void setSelectedtab() {
        switch (PublicEnums.Tab.valueOf(selectedTab.toString())) {
            case Tab0:
                relativeTab0.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabSelected));
                relativeTab1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                // The first two tabs show the selected team's name as the title, the last two a
                // localized section name.
                toolbarTitle.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.selectedTeamName));
                bar_calendarRelative.setVisibility(View.GONE);
                initializeToolbarScrollingFlags(true);
                hideFABs();
                break;
            case Tab1:
                relativeTab0.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabSelected));
                relativeTab2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                toolbarTitle.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.selectedTeamName));
                bar_calendarRelative.setVisibility(View.GONE);
                initializeToolbarScrollingFlags(false);
                hideFABs();
                break;
            case Tab2:
                relativeTab0.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabSelected));
                relativeTab4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                toolbarTitle.setText(Utilities.getStringResourceByKey(this, "tables", ""));
                bar_calendarRelative.setVisibility(View.GONE);
                initializeToolbarScrollingFlags(false);
                hideFABs();
                break;
            case Tab3:
                relativeTab0.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabUnSelected));
                relativeTab4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBottomTabSelected));
                toolbarTitle.setText(Utilities.getStringResourceByKey(this, "fixtures", ""));
                // Only the fixtures tab shows the calendar icon, and its floating buttons appear
                // only while the panel is collapsed so they never cover the open panel.
                initializeToolbarScrollingFlags(true);
                bar_calendarRelative.setVisibility(View.VISIBLE);
                if (slidingLayout != null && slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    showFABs();
                } else {
                    hideFABs();
                }
                break;
        }
    }

    /**
     * All four are made visible first, then showHideFab2_3_4 narrows buttons 2 to 4 to what the
     * current page allows; fab1 stays visible.
     */
    public void showFABs() {
        fab1.setVisibility(View.VISIBLE);
        fab2.setVisibility(View.VISIBLE);
        fab3.setVisibility(View.VISIBLE);
        fab4.setVisibility(View.VISIBLE);
        showHideFab2_3_4(viewPager.getCurrentItem());
    }

    public void hideFABs() {
        fab1.setVisibility(View.GONE);
        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);
        fab4.setVisibility(View.GONE);
    }

    /**
     * Maps tab and page to a screen ID for the popup check: Tab0 pages 0 to 2 give 1 to 3, Tab1
     * gives 4 to 6, Tab2 gives 7 to 9, Tab3 pages 0 to 3 give 10 to 13. For example Tab2 page 1
     * gives 8, while Tab0 page 3 matches no case and stays -1.
     */
    public int getScreenIdForTabPage(int visibleFragment) {
        int screen_id = -1;
        if (selectedTab.name().equals(PublicEnums.Tab.Tab0.name())) {
            switch (visibleFragment) {
                case 0:
                    screen_id = 1;
                    break;
                case 1:
                    screen_id = 2;
                    break;
                case 2:
                    screen_id = 3;
                    break;
            }
        } else if (selectedTab.name().equals(PublicEnums.Tab.Tab1.name())) {
            switch (visibleFragment) {
                case 0:
                    screen_id = 4;
                    break;
                case 1:
                    screen_id = 5;
                    break;
                case 2:
                    screen_id = 6;
                    break;
            }
        } else if (selectedTab.name().equals(PublicEnums.Tab.Tab2.name())) {
            switch (visibleFragment) {
                case 0:
                    screen_id = 7;
                    break;
                case 1:
                    screen_id = 8;
                    break;
                case 2:
                    screen_id = 9;
                    break;
            }
        } else if (selectedTab.name().equals(PublicEnums.Tab.Tab3.name())) {
            switch (visibleFragment) {
                case 0:
                    screen_id = 10;
                    break;
                case 1:
                    screen_id = 11;
                    break;
                case 2:
                    screen_id = 12;
                    break;
                case 3:
                    screen_id = 13;
                    break;
            }
        }
        return screen_id;
    }

    /**
     * Installs the panel's list listeners and then fills both panels; the listeners read the
     * adapters at click time, so they keep working after the adapter data is replaced.
     */
    private void initializeDraggableBottomPanel() {
        isSlidePanelCollapsed = true;
        isSlidePanelExpanded = false;

        // Tapping a group toggles its expanded state, so the expand and collapse listeners both
        // treat a row1 group as a selection, the row h1 header records its open state in isActive,
        // and the row h2 entry opens the league management screen.
        leftListViewPanel.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                List<BaseEntry> sections = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).sections;
                LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).hashMapData;
                ItemEntry groupSection = (ItemEntry) sections.get(groupPosition);
                if (groupSection.layoutID == R.layout.left_panel_list_row1) {
                    onLeftPanelItemClick(groupSection);
                } else if (groupSection.layoutID == R.layout.left_panel_list_rowh1) {
                    groupSection.isActive = true;
                } else if (groupSection.layoutID == R.layout.left_panel_list_rowh2) {
                    startActivity(new Intent(MainActivity.this, ManageFollowLeaguesActivity.class));
                }
            }
        });

        leftListViewPanel.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                List<BaseEntry> sections = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).sections;
                LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).hashMapData;
                ItemEntry groupSection = (ItemEntry) sections.get(groupPosition);
                if (groupSection.layoutID == R.layout.left_panel_list_row1) {
                    onLeftPanelItemClick(groupSection);
                } else if (groupSection.layoutID == R.layout.left_panel_list_rowh1) {
                    groupSection.isActive = false;
                } else if (groupSection.layoutID == R.layout.left_panel_list_rowh2) {
                    startActivity(new Intent(MainActivity.this, ManageFollowLeaguesActivity.class));
                }
            }
        });

        // Only row1 children select a league; returning false leaves the click to the list's
        // default handling.
        leftListViewPanel.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                List<BaseEntry> sections = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).sections;
                LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).hashMapData;
                ItemEntry groupSection = (ItemEntry) sections.get(groupPosition);
                ItemEntry childItem = (ItemEntry) hashMapData.get(sections.get(groupPosition)).get(childPosition);
                if (childItem.layoutID == R.layout.left_panel_list_row1) {
                    onLeftPanelItemClick(childItem);
                }
                return false;
            }
        });

        // Delegates to onRightPanelItemClick, which itself skips title rows and handles the manage
        // row.
        rightListViewPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemEntry rightItem = (ItemEntry) ((SlidingPanelAdapter) rightListViewPanel.getAdapter()).getItem(position);
                onRightPanelItemClick(rightItem);
            }
        });
        // true selects the app's active league and team on first load.
        reloadSlidingPanelData(true);
    }

    /**
     * Keeps a single selection across the panel by idKey: the clicked entry is checked and every
     * group and child with a different idKey is unchecked. Entries sharing the clicked idKey keep
     * their state. The right panel is then rebuilt for that league, preselecting the app's team
     * only when the league is the app's active league, otherwise team 0.
     */
    public void onLeftPanelItemClick(ItemEntry groupSection) {
        groupSection.isChecked = true;
        for (BaseEntry baseEntry : ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).sections) {
            ItemEntry childEntryToUncheck = (ItemEntry) baseEntry;
            if (!childEntryToUncheck.idKey.equals(groupSection.idKey)) {
                childEntryToUncheck.isChecked = false;
            }
        }
        LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData = ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).hashMapData;
        if (hashMapData != null && hashMapData.size() > 0) {
            for (Map.Entry<BaseEntry, List<BaseEntry>> entry : hashMapData.entrySet()) {
                BaseEntry parent = entry.getKey();
                List<BaseEntry> sections = entry.getValue();
                if (sections != null && sections.size() > 0) {
                    for (BaseEntry baseEntry : sections) {
                        ItemEntry childEntryToUncheck = (ItemEntry) baseEntry;
                        if (!childEntryToUncheck.idKey.equals(groupSection.idKey)) {
                            childEntryToUncheck.isChecked = false;
                        }
                    }
                }
            }
        }
        currentLeagueSelected = groupSection.idKey;
        boolean isAppLeague = groupSection.idKey.equals(AppSharedVars.selectedTeamActiveLeague);
        int selected_team_id = isAppLeague ? AppSharedVars.selectedTeamId : 0;
        setDataForRightPanel(groupSection.idKey, selected_team_id);
        ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).notifyDataSetChanged();
    }

    /**
     * Title rows do nothing, the customise row opens the following management screen and closes
     * the panel, and a team row becomes the only checked row before the team switch flow starts.
     */
    public void onRightPanelItemClick(ItemEntry rightItem) {
        if (rightItem.idKey.equals("TITLE_KEY"))
            return;
        if (rightItem.idKey.equals("SLIDING_PANEL_MANAGE_FOLLOWING_KEY")) {
            Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
            intent.putExtra("EXTRA_DRAWER_ID_KEY", 2);
            startActivity(intent);
            Utilities.sendActionToGoogleAnalytics(MainActivity.this, "ManageTeams", "SlidingPanelClicked", "");
            onShowCollapseListener().onClick(null);
            return;
        }
        rightItem.isChecked = true;
        for (BaseEntry baseEntry : ((SlidingPanelAdapter) rightListViewPanel.getAdapter()).baseData) {
            ItemEntry childEntryToUncheck = (ItemEntry) baseEntry;
            if (!childEntryToUncheck.idKey.equals(rightItem.idKey)) {
                childEntryToUncheck.isChecked = false;
            }
        }
        ((SlidingPanelAdapter) rightListViewPanel.getAdapter()).notifyDataSetChanged();
        // idKey2 holds the team ID as a string, written with Integer.toString in
        // setDataForRightPanel; a non-numeric value would throw NumberFormatException.
        int teamID = Integer.parseInt(rightItem.idKey2);
        String teamName = rightItem.srcTitle;
        redirectOrshowCustomInfoPopupOnTeamSelection(rightItem.groupKey, teamID, teamName);
    }

    /**
     * On first load the app's active league and team are used and remembered; later calls reuse
     * the remembered league and select the app's team only if that league is still the app's
     * active one.
     */
    private void reloadSlidingPanelData(boolean isInitialLoad) {
        String selectedLeagueKey;
        int selectedTeamID;
        if (isInitialLoad) {
            selectedLeagueKey = AppSharedVars.selectedTeamActiveLeague;
            selectedTeamID = AppSharedVars.selectedTeamId;
            currentLeagueSelected = selectedLeagueKey;
        } else {
            selectedLeagueKey = currentLeagueSelected;
            boolean isAppLeague = currentLeagueSelected.equals(AppSharedVars.selectedTeamActiveLeague);
            selectedTeamID = isAppLeague ? AppSharedVars.selectedTeamId : 0;
        }
        setDataForLeftPanel(selectedLeagueKey);
        setDataForRightPanel(selectedLeagueKey, selectedTeamID);
    }

    /**
     * Three outcomes: a league with country ID 1 or 2 while the app's localization ID is 2
     * switches at once; a league whose note key was already recorded, or whose country matches the
     * app's, also switches at once; otherwise a note popup appears and the switch happens only on
     * accept. For example, app ID 3 and league ID 1 with no recorded key shows the popup.
     */
    public void redirectOrshowCustomInfoPopupOnTeamSelection(String leagueKeyToSelect, int teamID, String teamName) {
        int leagueCountryID = AppConts.getCountryIDInteger(MainActivity.this, leagueKeyToSelect);
        int appCountryID = AppConts.getLocalizationID(MainActivity.this);
        final String msgPopupText = AppConts.getSlidingPanelPopupMsg(MainActivity.this, leagueCountryID);
        // The key is per league country, so accepting the note for one country does not suppress
        // it for another.
        final String infoKeyPopup = "CHANGE_LEAGUE_NOTE_POPUP_" + leagueCountryID;

        final String selectedLeague = leagueKeyToSelect;
        final int selectedTeamID = teamID;
        final String selectedTeamName = teamName;
        final String selectedInfoKeyPopup = infoKeyPopup;
        // Computed before the branches, so a key recorded in an earlier session skips the popup.
        boolean isInfoKeyExistsInServer = AppSharedVars.sData.listPopupsShown.contains(infoKeyPopup);

        if ((leagueCountryID == 1 || leagueCountryID == 2) && appCountryID == 2) {
            onTeamSelectionFromSlidingPanel(selectedLeague, selectedTeamID, selectedTeamName);
            onShowCollapseListener().onClick(null);
        } else if (isInfoKeyExistsInServer || leagueCountryID == appCountryID) {
            onTeamSelectionFromSlidingPanel(selectedLeague, selectedTeamID, selectedTeamName);
            onShowCollapseListener().onClick(null);
        } else {
            CustomPopupDialog customInfoPopup = new CustomPopupDialog(MainActivity.this, CustomPopupDialog.Dialog_OK,
                    Utilities.getStringResourceByKey(MainActivity.this, "note", ""), msgPopupText,
                    Utilities.getStringResourceByKey(MainActivity.this, "understand", ""), new IDialogClickListener() {
                @Override
                public void onYesClick() {
                    // The key is recorded before the switch so the same country's note is not
                    // shown again.
                    Utilities.setPopupShown(MainActivity.this, selectedInfoKeyPopup);
                    onTeamSelectionFromSlidingPanel(selectedLeague, selectedTeamID, selectedTeamName);
                    onShowCollapseListener().onClick(null);
                }

                @Override
                public void onNoClick() {

                }
            });
            customInfoPopup.show();
        }
    }

    /**
     * The progress dialog stays up until shared team state has been updated through the callback.
     * Both outcomes reset to Tab0 page 0 with a full reload, so a failed update still refreshes
     * the screen. valueOf throws IllegalArgumentException if league_key is not a
     * FootballLoopLanguage constant.
     */
    public void onTeamSelectionFromSlidingPanel(String league_key, int teamID, String teamName) {
        showProgressDialog(Utilities.getStringResourceByKey(MainActivity.this, "loading", ""));
        AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(league_key);
        AppSharedVars.setSelectedTeamId(MainActivity.this, teamID, teamName, false, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dataCollection) {
                onTeamChangedFromDropDown(PublicEnums.Tab.Tab0, 0);
                hideProgressDialog();
            }

            @Override
            public void onFail(String errResponse) {
                onTeamChangedFromDropDown(PublicEnums.Tab.Tab0, 0);
                hideProgressDialog();
            }
        });
    }


    /**
     * Group order in the panel: the following teams row, the favourite league row, followed
     * leagues sorted by title, an other leagues header holding the remaining leagues as children,
     * then the manage row. Followed and other leagues with no team list in countriesMap are
     * skipped, and every league row is checked when its key equals selectedLeague.
     */
    public void setDataForLeftPanel(String selectedLeague) {
        // These collections are the ones the left adapter holds, so clearing them empties the
        // adapter's data until the rebuilt data is set.
        hashMapDataLeftPanel.clear();
        sectionsLeftPanel.clear();

        List<Integer> list_leagues_favourite_IDs = Utilities.getLeaguesFilterBy(this, AppConsts.Leagues_Favourite);
        List<Integer> list_leagues_active_IDs = Utilities.getLeaguesFilterBy(this, AppConsts.Leagues_Followings);
        List<Integer> list_leagues_others_IDs = Utilities.getLeaguesFilterBy(this, AppConsts.Leagues_Others);

        List<BaseEntry> listActiveLeagues = new ArrayList<>();
        List<BaseEntry> listOtherLeagues = new ArrayList<>();
        if (AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size() > 0) {
            //ACTIVE LEAGUES
            if (list_leagues_active_IDs != null && list_leagues_active_IDs.size() > 0) {
                // Each league's key comes from its country ID, and that key is both the row's
                // idKey and the value compared with selectedLeague.
                for (final int leagueCountryID : list_leagues_active_IDs) {
                    List<String> teamList = AppSharedVars.countriesMap.get(leagueCountryID);
                    if (teamList == null || teamList.size() <= 0) continue;
                    String leagueCountryKey = AppConts.getCountryIDString(MainActivity.this, leagueCountryID);
                    final ItemEntry childLeague = new ItemEntry(R.layout.left_panel_list_row1, leagueCountryKey,
                            leagueCountryKey, AppConts.getLeagueNameBasedOnCountry(this, leagueCountryKey, PublicEnums.LeagueNameType.SlidingPanel),
                            AppConts.getCountryImageResource(this, leagueCountryID), (leagueCountryKey.equals(selectedLeague)));
                    listActiveLeagues.add(childLeague);
                }
                if (listActiveLeagues.size() > 0) {
                    // compareTo is case-sensitive here, unlike the right panel's case-insensitive
                    // sort, so uppercase titles sort before lowercase ones.
                    Collections.sort(listActiveLeagues, new Comparator<BaseEntry>() {
                        @Override
                        public int compare(BaseEntry a, BaseEntry b) {
                            return ((ItemEntry) a).srcTitle.compareTo(((ItemEntry) b).srcTitle);
                        }
                    });
                }
            }

            //OTHER LEAGUES
            if (list_leagues_others_IDs != null && list_leagues_others_IDs.size() > 0) {
                for (final int leagueCountryID : list_leagues_others_IDs) {
                    List<String> teamList = AppSharedVars.countriesMap.get(leagueCountryID);
                    if (teamList == null || teamList.size() <= 0) continue;
                    String leagueCountryKey = AppConts.getCountryIDString(MainActivity.this, leagueCountryID);
                    final ItemEntry otherLeague = new ItemEntry(R.layout.left_panel_list_row1, leagueCountryKey,
                            leagueCountryKey, AppConts.getLeagueNameBasedOnCountry(this, leagueCountryKey, PublicEnums.LeagueNameType.SlidingPanel),
                            AppConts.getCountryImageResource(this, leagueCountryID), (leagueCountryKey.equals(selectedLeague)));
                    listOtherLeagues.add(otherLeague);
                }
                if (listOtherLeagues.size() > 0) {
                    Collections.sort(listOtherLeagues, new Comparator<BaseEntry>() {
                        @Override
                        public int compare(BaseEntry a, BaseEntry b) {
                            return ((ItemEntry) a).srcTitle.compareTo(((ItemEntry) b).srcTitle);
                        }
                    });
                }
            }
        }

        // The following teams row is never marked checked on rebuild, even when it is the
        // remembered league.
        ItemEntry tempItemEntry = new ItemEntry(R.layout.left_panel_list_row1,
                "MY_FOLLOWING_TEAMS_KEY", "MY_FOLLOWING_TEAMS_KEY",
                Utilities.getStringResourceByKey(this, "my_following", ""), R.drawable.icon_star_selected, false);
        hashMapDataLeftPanel.put(tempItemEntry, new ArrayList<>());

        // The favourite team's league gets its own top-level row when it is among the countries.
        if (list_leagues_favourite_IDs != null && list_leagues_favourite_IDs.size() == 1) {
            // The row is added whenever the favourite filter yields exactly one ID, without the
            // countriesMap team check the other league lists go through; zero or several IDs add
            // no row.
            int leagueCountryID = list_leagues_favourite_IDs.get(0);
            String leagueCountryKey = AppConts.getCountryIDString(MainActivity.this, leagueCountryID);
            ItemEntry temp = new ItemEntry(R.layout.left_panel_list_row1, leagueCountryKey,
                    leagueCountryKey, AppConts.getLeagueNameBasedOnCountry(this, leagueCountryKey, PublicEnums.LeagueNameType.SlidingPanel),
                    AppConts.getCountryImageResource(this, leagueCountryID), (leagueCountryKey.equals(selectedLeague)));
            hashMapDataLeftPanel.put(temp, new ArrayList<>());
        }

        //SUBGROUP: ACTIVE LEAGUES
        if (listActiveLeagues.size() > 0) {
            // Followed leagues are top-level rows with empty child lists, so tapping one expands
            // or collapses it and selects it through the group listeners.
            for (BaseEntry activeLeague : listActiveLeagues) {
                hashMapDataLeftPanel.put(activeLeague, new ArrayList<>());
            }
        }

        //SUBGROUP: OTHER LEAGUES
        if (listOtherLeagues.size() > 0) {
            // Other leagues are the only real children in the panel, grouped under this header
            // row.
            hashMapDataLeftPanel.put(new ItemEntry(R.layout.left_panel_list_rowh1,
                    "MY_OTHER_LEAGUES_KEY", "GROUP_SLIDING_PANEL_KEY",
                    Utilities.getStringResourceByKey(this, "other_leagues", ""), 0, false, false), listOtherLeagues);
        }


        //MANAGE LEAGUES/TEAMS section
        tempItemEntry = new ItemEntry(R.layout.left_panel_list_rowh2,
                "MY_FOLLOWING_LEAGUES_KEY", "GROUP_SLIDING_PANEL_KEY",
                Utilities.getStringResourceByKey(this, "manage_leagues", ""), 0, false);
        // Placed last so the manage entry is always the final group.
        hashMapDataLeftPanel.put(tempItemEntry, new ArrayList<>());

        // The section list is a snapshot of the map's key order and must be rebuilt whenever keys
        // change, because the adapter indexes groups through it.
        sectionsLeftPanel = new ArrayList<>(hashMapDataLeftPanel.keySet());
        setLeftPanelListViewViewAdapter(sectionsLeftPanel, hashMapDataLeftPanel);

        // After the rebuild the first expanded header row is collapsed and its isActive cleared,
        // so the other leagues group starts closed; the loop stops at that first match.
        GenericExpandListAdapter expandableListAdapter = (GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter();
        if (expandableListAdapter != null) {
            for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                if (leftListViewPanel.isGroupExpanded(i)) {
                    ItemEntry tempItem = (ItemEntry) expandableListAdapter.sections.get(i);
                    if (tempItem.layoutID == R.layout.left_panel_list_rowh1) {
                        tempItem.isActive = false;
                        leftListViewPanel.collapseGroup(i);
                        expandableListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Two modes. The following teams key lists favourite and followed teams under section titles
     * with a customise row at the end; an empty team list leaves the panel empty, with no titles.
     * Any other key lists active teams of that league's country, sorted by srcTitle ignoring case,
     * the field read back as the team name on click.
     */
    public void setDataForRightPanel(final String leagueinfotoset, int teamIdToSelect) {
        baseRightPanelList.clear();
        if (leagueinfotoset.equals("MY_FOLLOWING_TEAMS_KEY")) {
            List<TeamEntry> my_following_teams = Utilities.getFavAndFollowerTeams(this);
            if (my_following_teams != null && my_following_teams.size() > 0) {
                boolean containsMyFollowingTitle = false;
                for (int i = 0; i < my_following_teams.size(); i++) {
                    TeamEntry team = my_following_teams.get(i);
                    // Titles go before the first and second teams. Example with three teams:
                    // favourite title, team 0, following title, team 1, team 2, customise. With
                    // one team the following title is appended after the loop: favourite title,
                    // team 0, following title, customise.
                    if (i == 0) {
                        baseRightPanelList.add(new ItemEntry(R.layout.right_panel_list_rowh1, "TITLE_KEY",
                                "GROUP_SLIDING_PANEL_KEY", Utilities.getStringResourceByKey(this, "favourite", "")));
                    } else if (i == 1) {
                        baseRightPanelList.add(new ItemEntry(R.layout.right_panel_list_rowh1, "TITLE_KEY",
                                "GROUP_SLIDING_PANEL_KEY", Utilities.getStringResourceByKey(this, "my_following", "")));
                        containsMyFollowingTitle = true;
                    }
                    // The idKey joins team ID and lowercased league name, for instance team 12 in
                    // GREECE gives 12_greece, and the row is checked when the team equals
                    // teamIdToSelect.
                    ItemEntry item = new ItemEntry(R.layout.right_panel_list_row1, team.teamID + "_" +
                            team.leagueName.toLowerCase(), Integer.toString(team.teamID), team.leagueName,
                            team.teamName, Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this,
                            team.teamID, true, AppConts.AppActiveLeague.toString()), "TEAM_H"),
                            (team.teamID == teamIdToSelect),
                            Utilities.isTeamExistsInFollowers(this, team.teamID, team.leagueName));
                    item.shirt_name = Utilities.getTeamImageById(this, team.teamID, true, AppConts.AppActiveLeague.toString());
                    baseRightPanelList.add(item);
                }
                if (!containsMyFollowingTitle)
                    baseRightPanelList.add(new ItemEntry(R.layout.right_panel_list_rowh1, "TITLE_KEY",
                            "GROUP_SLIDING_PANEL_KEY", Utilities.getStringResourceByKey(this, "my_following", "")));
                baseRightPanelList.add(new ItemEntry(R.layout.right_panel_list_rowh2, "SLIDING_PANEL_MANAGE_FOLLOWING_KEY",
                        "GROUP_SLIDING_PANEL_KEY", Utilities.getStringResourceByKey(this, "customise", "")));
            }
        } else {
            //show all team info for selected league
            if (AppSharedVars.teamsAllMap != null && AppSharedVars.teamsAllMap.size() > 0) {
                // Walks all known teams and keeps those whose country key equals the league key
                // ignoring case; teams with no info or an IsActiveTeam value other than 1 are
                // skipped.
                for (Map.Entry<Integer, List<String>> entry : AppSharedVars.teamsAllMap.entrySet()) {
                    int teamId = entry.getKey();
                    List<String> teamInfo = entry.getValue();
                    if (teamInfo == null || teamInfo.size() <= 0) continue;
                    // parseInt throws NumberFormatException if the stored flag is not numeric.
                    int isActiveTeam = Integer.parseInt(teamInfo.get(JSON_CONS.JSON_AllTeams.IsActiveTeam));
                    //if Active Team Or Not
                    if (isActiveTeam != 1)
                        continue;
                    String teamKey = teamId + "_" + leagueinfotoset.toLowerCase();
                    String teamGameId = Integer.toString(teamId);
                    String teamNameFromDB = AppSharedVars.getTeamShortName(teamInfo.get(JSON_CONS.JSON_AllTeams.Name), teamId);
                    int drawableImage = Utilities.getDrawableResourceByKey(this, Utilities.getTeamImageById(this, teamId, true, leagueinfotoset), "TEAM_H");
                    boolean isCurrentTeamSelected = (teamId == teamIdToSelect);
                    boolean isTeamExistsInFollowers = Utilities.isTeamExistsInFollowers(this, teamId, leagueinfotoset);
                    String teamCountryKey = AppConts.getCountryIDString(MainActivity.this,
                            Integer.parseInt(teamInfo.get(JSON_CONS.JSON_AllTeams.Country)));

                    if (!Utilities.isNullOrEmpty(teamCountryKey) && !Utilities.isNullOrEmpty(leagueinfotoset) && teamCountryKey.toLowerCase().equals(leagueinfotoset.toLowerCase())) {
                        final ItemEntry tempItemEntry = new ItemEntry(R.layout.right_panel_list_row1, teamKey,
                                teamGameId, leagueinfotoset, teamNameFromDB, drawableImage, isCurrentTeamSelected, isTeamExistsInFollowers);
                        tempItemEntry.shirt_name = Utilities.getTeamImageById(this, teamId, true, leagueinfotoset);
                        baseRightPanelList.add(tempItemEntry);
                    }
                }
            }

            // The sort runs only in this branch, so the following teams order built above is kept
            // as is.
            if (baseRightPanelList.size() > 0) {
                Collections.sort(baseRightPanelList, new Comparator<BaseEntry>() {
                    @Override
                    public int compare(BaseEntry a, BaseEntry b) {
                        return ((ItemEntry) a).srcTitle.compareToIgnoreCase(((ItemEntry) b).srcTitle);
                    }
                });
            }
        }
        setRightPanelListViewAdapter(baseRightPanelList);
    }

    /**
     * The first call creates and attaches the adapter; later calls swap the new lists into the
     * existing adapter, notify it and scroll the list back to the top.
     */
    public void setLeftPanelListViewViewAdapter(List<BaseEntry> baseEntryList, LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData) {
        this.sectionsLeftPanel = baseEntryList;
        this.hashMapDataLeftPanel = hashMapData;
        if (adapterLeftPanel == null) {
            adapterLeftPanel = new GenericExpandListAdapter(MainActivity.this, sectionsLeftPanel, hashMapDataLeftPanel);
            leftListViewPanel.setAdapter(adapterLeftPanel);
            adapterLeftPanel.notifyDataSetChanged();
        } else {
            ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).sections = sectionsLeftPanel;
            ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).hashMapData = hashMapDataLeftPanel;
            ((GenericExpandListAdapter) leftListViewPanel.getExpandableListAdapter()).notifyDataSetChanged();
            leftListViewPanel.setSelection(0);
        }
    }

    /**
     * Same pattern as the left panel: create once, then replace baseData and scroll to the top on
     * each rebuild.
     */
    public void setRightPanelListViewAdapter(List<BaseEntry> baseRightPanelList) {
        this.baseRightPanelList = baseRightPanelList;
        if (adapterRightPanel == null) {
            adapterRightPanel = new SlidingPanelAdapter(MainActivity.this, this.baseRightPanelList);
            rightListViewPanel.setAdapter(adapterRightPanel);
            adapterRightPanel.notifyDataSetChanged();
        } else {
            ((SlidingPanelAdapter) rightListViewPanel.getAdapter()).baseData = this.baseRightPanelList;
            ((SlidingPanelAdapter) rightListViewPanel.getAdapter()).notifyDataSetChanged();
            rightListViewPanel.setSelection(0);
        }
    }

    /**
     * Each factory returns a new listener; callers invoke onClick(null) directly to change the
     * panel state from code, and the slide listener then reacts to the resulting state.
     */
    private View.OnClickListener onShowExpandListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        };
    }

    private View.OnClickListener onShowCollapseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        };
    }

    private View.OnClickListener onHideListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        };
    }

    /**
     * Any drag hides all floating buttons. On a real state change the tab icon turns a further 90
     * degrees, so it reads 90 after the first open and 180 after the following close. Buttons
     * return on collapse only when the fixtures tab is selected.
     */
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                hideFABs();
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (isSlidePanelCollapsed)
                        return;
                    isSlidePanelCollapsed = true;
                    isSlidePanelExpanded = false;
                    imageTab2.setRotation(imageTab2.getRotation() + 90);
                    if (selectedTab == PublicEnums.Tab.Tab3)
                        showFABs();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (isSlidePanelExpanded)
                        return;
                    isSlidePanelCollapsed = false;
                    isSlidePanelExpanded = true;
                    imageTab2.setRotation(imageTab2.getRotation() + 90);
                    hideFABs();
                }
            }
        };
    }

    /**
     * Entry IDs are what onDrawerItemClicked dispatches on. Conditional entries: 15 only with ads
     * enabled, 16 and 12 only for a logged-in user, and 14 with an empty title only when a drawer
     * sponsor image URL exists. The list is refilled in place and the adapter notified.
     */
    private void prepareDrawerData() {
        drawerList.clear();
        drawerList.add(new DrawerEntry(0, Utilities.getProfileDrawerText(this), R.drawable.icon_drawer_profile, 0));
        drawerList.add(new DrawerEntry(1, Utilities.getStringResourceByKey(this, "source_feed", ""), R.drawable.icon_drawer_sourcefeed, 0));
        drawerList.add(new DrawerEntry(2, Utilities.getStringResourceByKey(this, "notifications", ""), R.drawable.icon_drawer_notifications, 0));
        drawerList.add(new DrawerEntry(3, Utilities.getStringResourceByKey(this, "language", ""), R.drawable.icon_drawer_language, 0));
        drawerList.add(new DrawerEntry(4, Utilities.getStringResourceByKey(this, "settings", ""), R.drawable.icon_drawer_settings, 0));
        drawerList.add(new DrawerEntry(5, Utilities.getStringResourceByKey(this, "general", ""), R.drawable.icon_drawer_general, 0));
        if (AppSharedVars.sData.hasAdsEnabled) {
            drawerList.add(new DrawerEntry(15, Utilities.getStringResourceByKey(this, "data_consent", "Data Consent"), R.drawable.icon_drawer_consent, 0));
        }
        drawerList.add(new DrawerEntry(6, Utilities.getStringResourceByKey(this, "rate_us", ""), R.drawable.icon_drawer_rateus, 0));
        drawerList.add(new DrawerEntry(7, Utilities.getStringResourceByKey(this, "contact_us", ""), R.drawable.icon_drawer_contactus, 0));
        drawerList.add(new DrawerEntry(9, Utilities.getStringResourceByKey(this, "like_us", ""), R.drawable.icon_drawer_facebook, 0));
        if (Utilities.isUserLoggedIn(this)) {
            drawerList.add(new DrawerEntry(16,
                    Utilities.getStringResourceByKey(this, "delete_userdata", "Delete User Data"),
                    R.drawable.icon_drawer_profile, 0));
        }
        if (Utilities.isUserLoggedIn(this)) {
            drawerList.add(new DrawerEntry(12, Utilities.getStringResourceByKey(this, "log_out", ""), R.drawable.icon_drawer_logout, 0));
        }
        if (!Utilities.isNullOrEmpty((Utilities.getSponsorImageUrl(this, AppConsts.Sponsor_Drawer)))) {
            drawerList.add(new DrawerEntry(14, "", R.drawable.icon_drawer_settings, 2));
        }
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the entries so those gated on login, ads and sponsor are evaluated again, then
     * points the adapter at drawerList and notifies it.
     */
    private void reloadDrawer() {
        prepareDrawerData();
        if (drawerAdapter == null) {
            drawerAdapter = new DrawerAdapter(this, drawerList);
            drawerRecyclerView.setAdapter(drawerAdapter);
            drawerRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            ((DrawerAdapter) drawerRecyclerView.getAdapter()).data_list = drawerList;
            drawerRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * IDs 1 to 5 and 7 open the common drawer screen with the ID as extra; 0 goes to the profile
     * when logged in, else to the landing screen. IDs with no case, such as 14, only close the
     * drawer, which happens after every click.
     */
    private void onDrawerItemClicked(DrawerEntry drawerItem) {
        switch (drawerItem.getId()) {
            case 0:
                if (Utilities.isUserLoggedIn(this))
                    startActivity(new Intent(this, UserProfileActivity.class));
                else
                    startActivity(new Intent(this, LandingActivity.class));
                break;
            case 1: {
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 1);
                startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 2);
                startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 3);
                startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 4);
                startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 5);
                startActivity(intent);
                break;
            }
            case 7: {
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Drawer", "ContactUs", "");
                Intent intent = new Intent(MainActivity.this, DrawerCommonActivity.class);
                intent.putExtra("EXTRA_DRAWER_ID_KEY", 7);
                startActivity(intent);
                break;
            }
            case 6:
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Drawer", "RateUs", "");
                Utilities.rateUs(this);
                break;
            case 9:
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Drawer", "LikeUsFacebook", "");
                Utilities.openFacebookIntent(this);
                break;
            case 12:
                showCustomPopupForLogoutConfirmation();
                break;
            case 13: {
                Intent intent = new Intent(MainActivity.this, ChangeFavTeamActivity.class);
                intent.putExtra("EXTRA_SCREEN_ID_KEY", ChangeFavTeamActivity.ScreenLeague);
                startActivity(intent);
                break;
            }
            case 15:
                // Same consent call as in onCreate but with true as the last argument.
                GDPRConsent.getInstance().updateConsentStatusForGoogleAds(this,
                        new String[]{"pub-0000000000000000"},
                        AppConts.getPolicyUrl(), AppSharedVars.sData.hasAdsEnabled,
                        true);
                break;
            case 16:
                showCustomPopupForDataDeleteConfirmation();
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    public void showCustomPopupForDataDeleteConfirmation() {
        String message_title_Text = Utilities.getStringResourceByKey(this, "deleteuserdata", "Delete User Data");
        String message_content_Text = Utilities.getStringResourceByKey(this,
                "deleteuserdatadescr",
                "Are you sure you want to delete your data and logout?");
        String acceptButtonText = Utilities.getStringResourceByKey(this, "yes_option", "");
        String cancelButtonText = Utilities.getStringResourceByKey(this, "no_option", "");
        final CustomPopupDialog customPopupDialog = new CustomPopupDialog(this, CustomPopupDialog.Dialog_YES_NO,
                message_title_Text, message_content_Text, acceptButtonText, cancelButtonText, new IDialogClickListener() {
            @Override
            public void onYesClick() {
            }

            @Override
            public void onNoClick() {
                deleteUserDataAsync();
                // The drawer is rebuilt right after the request is sent; deleteUserDataAsync
                // rebuilds it again once a 200 response has logged the user out.
                reloadDrawer();
            }
        });
        customPopupDialog.show();
    }

    public void showCustomPopupForLogoutConfirmation() {
        String message_title_Text = Utilities.getStringResourceByKey(this, "log_out", "");
        String message_content_Text = Utilities.getStringResourceByKey(this, "logout_confirmation", "");
        String acceptButtonText = Utilities.getStringResourceByKey(this, "yes_option", "");
        String cancelButtonText = Utilities.getStringResourceByKey(this, "no_option", "");
        final CustomPopupDialog customPopupDialog = new CustomPopupDialog(this, CustomPopupDialog.Dialog_YES_NO,
                message_title_Text, message_content_Text, acceptButtonText, cancelButtonText, new IDialogClickListener() {
            @Override
            public void onYesClick() {
            }

            @Override
            public void onNoClick() {
                Utilities.LogoutUser(MainActivity.this);
                // Rebuilt so the entries gated on isUserLoggedIn are evaluated again after logout.
                reloadDrawer();
            }
        });
        customPopupDialog.show();
    }

    /**
     * Returns the first ImageButton child of the toolbar, used as the anchor for the drawer
     * tooltip; null when the toolbar holds none.
     */
    public ImageButton getNavButtonView(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    private String jsonNotificationEntry = "";

    /**
     * The extra holds a JSON NotifEntry; a missing or empty extra does nothing. The ID is
     * remembered after every parse, so redirection happens only when it differs from the last
     * handled ID.
     */
    public void checkForIncomingNotification() {
        jsonNotificationEntry = getIntent().getStringExtra("NotificationEntry");
        if (jsonNotificationEntry != null && !jsonNotificationEntry.isEmpty()) {
            NotifEntry notifEntry = Utilities.getJsonToObject(this, jsonNotificationEntry, NotifEntry.class);
            if (prevnotificationID != notifEntry.notificationID) {
                notificationRedirection(notifEntry);
            }
            prevnotificationID = notifEntry.notificationID;
        }
    }

    /**
     * First counts the click in analytics, then chooses a target by messageType; a null entry
     * returns before any tracking.
     */
    public void notificationRedirection(NotifEntry notifEntry) {
        if (notifEntry == null)
            return;
        String messageText = notifEntry.messageText;
        String messageUrl = notifEntry.messageUrl;
        String messageTeamID = notifEntry.messageTeamID;
        String messageArticleID = notifEntry.messageArticleID;
        String messageType = notifEntry.messageType;
        String messageTagsList = notifEntry.messageTagsList;

        Utilities.sendScreenToGoogleAnalytics(MainActivity.this, "Action_Notif_TotalClicked");
        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                "TotalClicked", "");

        // Tags are split on commas with surrounding whitespace and each keeps only its last
        // underscore part. Example: "A_GLINE , B_C" gives [A_GLINE, B_C] and then [GLINE, C]; a
        // GLINE tag makes the live score screen open on its line-ups page.
        List<String> tagList = null;
        if (!Utilities.isNullOrEmpty(messageTagsList))
            tagList = Arrays.asList(messageTagsList.split("\\s*,\\s*"));
        if (tagList != null && tagList.size() > 0) {
            tagList = new ArrayList<>(tagList);
            for (int i = 0; i < tagList.size(); i++) {
                String[] splittedCode = tagList.get(i).split("_");
                if (splittedCode != null && splittedCode.length > 0) {
                    tagList.set(i, splittedCode[splittedCode.length - 1]);
                }
            }
        }
        // Without a type, an article ID plus a URL starting with HTTP in any case, so https too,
        // opens the article; otherwise a team ID opens the live score. Typed messages handle
        // LIVESCORE and URL; any other type is ignored.
        if (Utilities.isNullOrEmpty(messageType)) {
            if (!Utilities.isNullOrEmpty(messageArticleID) && !Utilities.isNullOrEmpty(messageUrl) && messageUrl.toUpperCase().startsWith("HTTP")) {
                // parseInt throws NumberFormatException on a non-numeric ID, which ends the
                // redirection.
                int articleID = Integer.parseInt(messageArticleID);
                Utilities.openGoogleChromeTabsOrBrowser(this, messageUrl);
                Utilities.setReadedArticle(this, articleID);
                Utilities.sendScreenToGoogleAnalytics(MainActivity.this,
                        String.format("Action_Notif_ArticleRead [%1$s]", AppSharedVars.selectedTeamName));
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                        String.format("Read[%1$s]", AppSharedVars.selectedTeamName), "");

                Utilities.sendScreenToGoogleAnalytics(MainActivity.this, "Action_Notif_NewsClicked");
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                        "NewsClicked", "");
                Utilities.setRateUsAction(this, AppConsts.RateUsNewsClickedEvent);
            } else if (!Utilities.isNullOrEmpty(messageTeamID)) {
                int teamID = Integer.parseInt(messageTeamID);
                int initialPage = LivescoreActivity.Initial_Page_None;
                if (tagList != null && tagList.size() > 0 && tagList.contains("GLINE"))
                    initialPage = LivescoreActivity.Initial_Page_LineUps;
                fetchLiveScoreDataAsync(teamID, initialPage);
                Utilities.sendScreenToGoogleAnalytics(MainActivity.this, "Action_Notif_LivescoreClicked");
                Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                        "LivescoreClicked", "");
            }
        } else {
            switch (messageType.toUpperCase()) {
                case "LIVESCORE":
                    if (!Utilities.isNullOrEmpty(messageTeamID)) {
                        int teamID = Integer.parseInt(messageTeamID);
                        int initialPage = LivescoreActivity.Initial_Page_None;
                        if (tagList != null && tagList.size() > 0 && tagList.contains("GLINE"))
                            initialPage = LivescoreActivity.Initial_Page_LineUps;
                        fetchLiveScoreDataAsync(teamID, initialPage);
                        Utilities.sendScreenToGoogleAnalytics(MainActivity.this, "Action_Notif_LivescoreClicked");
                        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                                "LivescoreClicked", "");
                    }
                    break;
                case "URL":
                    // Unlike the untyped path, a URL type does not check the scheme, and a URL
                    // without an article ID is still opened, only without the read marking and
                    // tracking.
                    if (!Utilities.isNullOrEmpty(messageArticleID) && !Utilities.isNullOrEmpty(messageUrl)) {
                        int articleID = Integer.parseInt(messageArticleID);
                        Utilities.openGoogleChromeTabsOrBrowser(this, messageUrl);
                        Utilities.setReadedArticle(this, articleID);

                        Utilities.sendScreenToGoogleAnalytics(MainActivity.this,
                                String.format("Action_Notif_ArticleRead [%1$s]", AppSharedVars.selectedTeamName));
                        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                                String.format("Read[%1$s]", AppSharedVars.selectedTeamName), "");

                        Utilities.sendScreenToGoogleAnalytics(MainActivity.this, "Action_Notif_NewsClicked");
                        Utilities.sendActionToGoogleAnalytics(MainActivity.this, "Notification",
                                "NewsClicked", "");
                        Utilities.setRateUsAction(this, AppConsts.RateUsNewsClickedEvent);
                    } else if (!Utilities.isNullOrEmpty(messageUrl)) {
                        Utilities.openGoogleChromeTabsOrBrowser(this, messageUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both callbacks go to prepareLiscoreData, which hides the progress dialog and opens the live
     * score screen only on success with details loaded.
     */
    public void fetchLiveScoreDataAsync(final int gameID, final int redirectingPage) {
        showProgressDialog(Utilities.getStringResourceByKey(this, "loading", ""));
        AppSharedVars.setLiveScoreGameID(this, gameID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dataCollection) {
                prepareLiscoreData(true, gameID, redirectingPage);
            }

            @Override
            public void onFail(String errResponse) {
                prepareLiscoreData(false, gameID, redirectingPage);
            }
        });
    }

    /**
     * Only a 200 status logs the user out and rebuilds the drawer; any other status just hides the
     * progress dialog with no message, while a request error shows the general error toast.
     */
    public void deleteUserDataAsync() {
        showProgressDialog(Utilities.getStringResourceByKey(this, "processing", ""));
        WebApiServices.getInstance().sendUserDeleteRequest(MainActivity.this,
                "api/UserData", NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse obj) {
                        if (obj.statusCode == 200) {
                            Utilities.LogoutUser(MainActivity.this);
                            reloadDrawer();
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onErrorResponse(String errResponse) {
                        hideProgressDialog();
                        Utilities.ToastNotify(MainActivity.this,
                                Utilities.getStringResourceByKey(MainActivity.this, "general_error", ""));
                    }
                });
    }

    /**
     * Requires both the success flag and non-null shared live score details; either missing shows
     * the general error toast instead.
     */
    public void prepareLiscoreData(boolean success, int gameID, int redirectingPage) {
        hideProgressDialog();
        if (success && AppSharedVars.liveScoreDetails != null) {
            Intent intent = new Intent(MainActivity.this, LivescoreActivity.class);
            intent.putExtra("EXTRA_GAME_ID_KEY", gameID);
            intent.putExtra("EXTRA_INITIAL_PAGE_ID_KEY", redirectingPage);
            startActivity(intent);
        } else {
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "general_error", ""));
        }
    }

    /**
     * With both bubble keys recorded the overlay is hidden, made transparent and non-clickable,
     * removed from its parent and the drawer unlocked. Otherwise the overlay is tinted, clickable,
     * the drawer is locked closed, and the first tooltip is shown.
     */
    private void addOrRemoveToolTipFrameLayout() {
        if (AppSharedVars.sData.listBubbleShown.contains("SPINNER_CH_TEAM_BUBBLE") && AppSharedVars.sData.listBubbleShown.contains("SIDE_DRAWER_BUBBLE")) {
            mToolTipFrameLayout.setBackgroundColor(0x00000000);
            mToolTipFrameLayout.setClickable(false);
            mToolTipFrameLayout.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            curBubbleID = 0;

            ViewGroup parent = (ViewGroup) mToolTipFrameLayout.getParent();
            if (parent != null) {
                parent.removeView(mToolTipFrameLayout);
            }
            CheckForGoBackToCyprusAndGreece();
        } else {
            // Alpha 100 of 255 gives a white tint of about 39 percent over the screen while the
            // tooltips are up.
            mToolTipFrameLayout.setBackgroundColor(Color.argb(100, 255, 255, 255));
            mToolTipFrameLayout.setClickable(true);
            mToolTipFrameLayout.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The overlay listener is installed only when no step has run yet; it forwards null to
            // onToolTipViewClicked, which then acts on curBubbleID.
            if (curBubbleID == 0) {
                mToolTipFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (curBubbleID == 1)
                            onToolTipViewClicked(mSpinnerToolTipView);
                        else if (curBubbleID == 2)
                            onToolTipViewClicked(mDrawerToolTipView);
                    }
                });
            }
            addSlidingPanelToolTipView();
        }
    }

    /**
     * Anchors the first tooltip on the panel button icon. 250 dp is converted to pixels for the
     * width, for example 750 px at a display density of 3.0, with height wrapping the text.
     */
    private void addSlidingPanelToolTipView() {
        ToolTip toolTip = new ToolTip()
                .withText(Utilities.getStringResourceByKey(this, "bubble_top_drawer", ""))
                .withColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .withTextColor(Color.WHITE)
                .withoutShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);

        float toolTipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        mSpinnerToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, imageTab2);
        mSpinnerToolTipView.setLayoutParams(new RelativeLayout.LayoutParams((int) toolTipWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSpinnerToolTipView.setOnToolTipViewClickedListener(this);
        curBubbleID = 1;
    }

    /**
     * Anchors the second tooltip on the toolbar's navigation button; if the toolbar has no
     * ImageButton the onboarding is finished at once by recording both bubbles.
     */
    private void addDrawerToolTipView() {
        ToolTip toolTip = new ToolTip()
                .withText(Utilities.getStringResourceByKey(this, "bubble_side_drawer", ""))
                .withColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .withTextColor(Color.WHITE)
                .withoutShadow()
                .withAnimationType(ToolTip.AnimationType.FROM_TOP);

        ImageButton navButtonView = getNavButtonView(toolbar);
        if (navButtonView != null) {
            float toolTipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
            mDrawerToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, navButtonView);
            mDrawerToolTipView.setLayoutParams(new RelativeLayout.LayoutParams((int) toolTipWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDrawerToolTipView.setOnToolTipViewClickedListener(this);
        } else {
            setAllBubblesShownAndRemoveToolTip();
        }
        curBubbleID = 2;
    }

    /**
     * An overlay tap arrives as null. On step 1 it collapses the panel and shows the drawer
     * tooltip; on step 2 it closes the drawer and finishes the onboarding. A tap on the panel
     * tooltip removes it and expands the panel; a tap on the drawer tooltip removes it and opens
     * the drawer, and a later overlay tap then closes it.
     */
    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        if (toolTipView == null && curBubbleID == 1) {
            mToolTipFrameLayout.setBackgroundColor(Color.argb(100, 255, 255, 255));
            onShowCollapseListener().onClick(null);
            addDrawerToolTipView();
        } else if (toolTipView == null && curBubbleID == 2) {
            drawer.closeDrawer(GravityCompat.START, true);
            // The handler is created on the main thread and runs 300 ms later, giving the drawer
            // close animation time before the overlay is removed.
            Handler updateDrawerTimerHandler = new Handler();
            updateDrawerTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAllBubblesShownAndRemoveToolTip();
                }
            }, 300);
        } else if (mSpinnerToolTipView == toolTipView) {
            mSpinnerToolTipView.remove();
            mSpinnerToolTipView = null;
            mToolTipFrameLayout.setBackgroundColor(0x00000000);
            onShowExpandListener().onClick(null);
        } else if (mDrawerToolTipView == toolTipView) {
            mDrawerToolTipView.remove();
            mDrawerToolTipView = null;
            mToolTipFrameLayout.setBackgroundColor(0x00000000);
            drawer.openDrawer(GravityCompat.START, true);
        }
    }

    /**
     * Records both bubble keys and reruns addOrRemoveToolTipFrameLayout, which now takes the
     * removal branch and unlocks the drawer.
     */
    public void setAllBubblesShownAndRemoveToolTip() {
        Utilities.setBubbleShown(this, "SPINNER_CH_TEAM_BUBBLE");
        Utilities.setBubbleShown(this, "SIDE_DRAWER_BUBBLE");
        addOrRemoveToolTipFrameLayout();
    }

    void CheckForGoBackToCyprusAndGreece() {
    }

}
