/*
 * Holds shared static constants: integer codes for sponsors, league groups, rate-us events and
 * screen ids, and string names for categories, actions and screen views. Values containing %1$s or
 * %2$s are java.util.Formatter patterns and must be filled with String.format before use; the
 * others are used as they are. Every field is a compile-time constant, so Java inlines the value
 * into calling classes, and changing one needs those callers recompiled. Several action strings
 * share the same text across groups, so the string value alone does not always identify which
 * constant produced it.
 */
package com.telvano.footballloopgreece.Common;

public class AppConsts {

        /**
         * Sponsor codes 1 and 2 are distinct ints, so callers can switch on them.
         */
        public static final int Sponsor_Drawer = 1;
        public static final int Sponsor_News_NewsAll_Trending = 2;

        /**
         * Each skip action is the screen name followed by _Skip.
         */
        public static final String Action_Skip_Landing = "Landing_Skip";
        public static final String Action_Skip_LoginScreen = "LoginScreen_Skip";
        public static final String Action_Skip_RegisterScreen = "RegisterScreen_Skip";

        /**
         * League group codes run 1 to 5, consecutive and distinct. A switch over them needs a
         * default branch for any other int.
         */
        public static final int Leagues_Favourite = 1;
        public static final int Leagues_Followings = 2;
        public static final int Leagues_Others = 3;
        public static final int Leagues_CanReadArticles = 4;
        public static final int Leagues_CannotReadArticles = 5;


        /**
         * String.format(Action_Language_Wizard, "el") yields "Wizard_el", because the first
         * argument replaces %1$s. Settings_%1$s works the same way.
         */
        public static final String Action_Language_Wizard = "Wizard_%1$s";
        public static final String Action_Language_Settings = "Settings_%1$s";

        /**
         * These are plain names with no placeholder, used without formatting.
         */
        public static final String Action_Matchday_LeagueClicked = "LeagueClicked";
        public static final String Action_Matchday_FilterClicked = "FilterClicked";

        public static final String Action_Following_TeamFromOtherLeagueAdded = "TeamFromOtherLeagueAdded";

        /**
         * Both MoreClicked constants hold the same text, so comparing strings cannot tell the
         * team-history one from the player-details one.
         */
        public static final String Action_TeamHistory_MoreClicked = "MoreClicked";
        public static final String Action_PlayerDetails_MoreClicked = "MoreClicked";

        /**
         * The five review popup answers are distinct strings, so equals can match each one on its
         * own.
         */
        public static final String Action_ReviewPopup_RateUsYes = "RateUsYes";
        public static final String Action_ReviewPopup_RateUsNo = "RateUsNo";
        public static final String Action_ReviewPopup_RateUsRemindMe = "RateUsRemindMe";
        public static final String Action_ReviewPopup_FeedbackYes = "FeedbackYes";
        public static final String Action_ReviewPopup_FeedbackNo = "FeedbackNo";

        /**
         * Rate-us event codes run 0 to 2. Zero is a real code here (the app-open session event),
         * not an absent value.
         */
        public static final int RateUsOpenAppSessionEvent = 0;
        public static final int RateUsNewsClickedEvent = 1;
        public static final int RateUsVideosClickedEvent = 2;

        public static final String Action_Article_Shared = "Shared";
        public static final String Action_Article_Read = "Read";
        /**
         * Formats to Read[X] for an argument X. The identical pattern text appears again as
         * Action_Notification_Read_WithTeamName.
         */
        public static final String Action_Article_Read_WithTeamName = "Read[%1$s]";
        /**
         * These three differ from Action_Article_Read only by a suffix naming the list the article
         * was read from.
         */
        public static final String Action_Article_NewsRead = "Read_News";
        public static final String Action_Article_NewsAllRead = "Read_NewsAll";
        public static final String Action_Article_NewsTrending = "Read_Trending";
        public static final String Action_Article_TopTrendingClicked = "TopTrendingClicked";

        public static final String Action_Profile_UploadPhoto = "UploadPhoto";

        public static final String Action_Livescore_PredictScore = "PredictScore";

        /**
         * The TopBar pair and the Fixtures pair below hold identical CalendarClicked and
         * BellClicked text.
         */
        public static final String Action_TopBar_CalendarClicked = "CalendarClicked";
        public static final String Action_TopBar_BellClicked = "BellClicked";

        public static final String Action_Drawer_RateUs = "RateUs";
        public static final String Action_Drawer_ContactUs = "ContactUs";
        public static final String Action_Drawer_LikeUsFacebook = "LikeUsFacebook";
        public static final String Action_Drawer_SideDrawerOpen = "SideDrawerOpen";

        /**
         * Action_LoggedIn_Email and Action_Register_Email are both "Email". The string alone does
         * not say which of the two constants produced it.
         */
        public static final String Action_LoggedIn_Email = "Email";
        public static final String Action_LoggedIn_FB = "FB";
        public static final String Action_LoggedIn_Google = "Google";

        public static final String Action_Register_Email = "Email";

        public static final String Action_Fixtures_CalendarClicked = "CalendarClicked";
        public static final String Action_Fixtures_BellClicked = "BellClicked";

        public static final String Action_Highlights_Clicked = "Clicked";


        public static final String Action_ManageTeams_SlidingPanelClicked = "SlidingPanelClicked";
        public static final String Action_ManageTeams_FloatingButtonClicked = "FloatingButtonClicked";

        /**
         * Total counters plus per-kind received and clicked pairs. All of these are plain names
         * except the Read pattern, which takes one argument.
         */
        public static final String Action_Notification_TotalReceived = "TotalReceived";
        public static final String Action_Notification_TotalClicked = "TotalClicked";
        public static final String Action_Notification_Read_WithTeamName = "Read[%1$s]";

        public static final String Action_Notification_LivescoreReceived = "LivescoreReceived";
        public static final String Action_Notification_LivescoreClicked = "LivescoreClicked";

        public static final String Action_Notification_NewsReceived = "NewsReceived";
        public static final String Action_Notification_NewsClicked = "NewsClicked";


        /**
         * Screen-view names. Those containing [%1$s] take one argument, so ScreenView_News
         * formatted with "X" becomes "News [X]". Names like Splash or Standings are used directly.
         * Passing a pattern unformatted leaves a literal %1$s in the text.
         */
        public static final String ScreenView_Splash = "Splash";
        public static final String ScreenView_News = "News [%1$s]";
        public static final String ScreenView_NewsOld = "NewsOld [%1$s]";
        public static final String ScreenView_NewsAll = "NewsAll [%1$s]";
        public static final String ScreenView_TeamFixtures = "TeamFixtures [%1$s]";
        public static final String ScreenView_Videos = "Videos [%1$s]";
        public static final String ScreenView_TeamStats = "TeamStats [%1$s]";
        public static final String ScreenView_Squad = "Squad [%1$s]";
        public static final String ScreenView_Standings = "Standings";
        public static final String ScreenView_TrendingNews = "TrendingNews [%1$s]";
        public static final String ScreenView_TopScorers = "TopScorers";
        public static final String ScreenView_Referees = "Referees";
        public static final String ScreenView_CountryFixtures = "CountryFixtures";
        public static final String ScreenView_FollowingFixtures = "FollowingFixtures";
        public static final String ScreenView_TodayFixtures = "TodayFixtures";
        public static final String ScreenView_FollowingLeagueSelection = "FollowingLeagueSelection";
        public static final String ScreenView_LiveScore = "LiveScore";
        public static final String ScreenView_Lineups = "Lineups";
        public static final String ScreenView_LivescoreStatistics = "LivescoreStatistics";
        public static final String ScreenView_TeamHistory = "TeamHistory [%1$s]";
        public static final String ScreenView_PromoCode = "PromoCode";
        public static final String ScreenView_PlayerDetails = "PlayerDetails";
        public static final String ScreenView_RefereeGames = "RefereeGames";
        public static final String ScreenView_RemoveAds = "RemoveAds";
        public static final String ScreenView_PersonalisedNotifications = "PersonalisedNotifications";
        public static final String ScreenView_MatchDayLeagueSelection = "MatchDayLeagueSelection";

        public static final String ScreenView_FixturesSpecific = "FixturesSpecific";

        public static final String ScreenView_Wizard_Initial = "Wizard_Initial";
        public static final String ScreenView_Wizard_Language = "Wizard_Language";
        /**
         * Formatting with argument A gives Wizard[FAVLEAGUE_A]. FavTeam below follows the same
         * shape.
         */
        public static final String ScreenView_Wizard_FavLeague = "Wizard[FAVLEAGUE_%1$s]";
        public static final String ScreenView_Wizard_League_Selection = "Wizard_League_Selection";
        /**
         * Takes two arguments in order: format(this, "A", "B") gives Wizard_FavLeague[A]_Lang[B].
         * With only one argument, String.format throws MissingFormatArgumentException.
         */
        public static final String ScreenView_Wizard_FavLeague_Lang = "Wizard_FavLeague[%1$s]_Lang[%2$s]";
        public static final String ScreenView_Wizard_FavTeam_Selection = "Wizard_FavTeam_Selection";
        public static final String ScreenView_Wizard_FavTeam_Notif_Selection = "Wizard_FavTeam_Notif_Selection";
        public static final String ScreenView_Wizard_FavTeam = "Wizard[FAVTEAM_%1$s]";
        public static final String ScreenView_Wizard_OtherTeams_Selection = "Wizard_OtherTeams_Selection";
        public static final String ScreenView_Wizard_OtherTeams_Notif_Selection = "Wizard_OtherTeams_Notif_Selection";

        /**
         * Drawer screen names take no argument and are used as is.
         */
        public static final String ScreenView_Drawer_Notifications = "Drawer_Notifications";
        public static final String ScreenView_Drawer_NotificationsNews = "Drawer_NotificationsNews";
        public static final String ScreenView_Drawer_NotificationsLivescore = "Drawer_NotificationsLivescore";
        public static final String ScreenView_Drawer_Settings = "Drawer_Settings";
        public static final String ScreenView_Drawer_SourceFeed = "Drawer_SourceFeed";
        public static final String ScreenView_Drawer_Language = "Drawer_Language";
        public static final String ScreenView_Drawer_Profile = "Drawer_Profile";
        public static final String ScreenView_Drawer_General = "Drawer_General";




        public static final String ScreenView_ResetPassword = "ResetPassword";

        public static final String ScreenView_LoginScreen = "LoginScreen";
        public static final String ScreenView_ForgotPassword = "ForgotPassword";
        public static final String ScreenView_RegisterScreen = "RegisterScreen";
        public static final String ScreenView_LandingScreen = "LandingScreen";

        /**
         * Among the Action_-prefixed screen-view names, only the two ArticleRead variants take an
         * argument.
         */
        public static final String ScreenView_Action_ArticleRead = "Action_ArticleRead [%1$s]";

        public static final String ScreenView_Action_Notif_ArticleRead = "Action_Notif_ArticleRead [%1$s]";
        public static final String ScreenView_Action_Notif_TotalClicked = "Action_Notif_TotalClicked";
        public static final String ScreenView_Action_Notif_LivescoreClicked = "Action_Notif_LivescoreClicked";
        public static final String ScreenView_Action_Notif_NewsClicked = "Action_Notif_NewsClicked";


    /**
     * Category names. Each word matches the group word used in the Action_ constant names above,
     * for example Category_Drawer with the Action_Drawer_ constants.
     */
    public static final String Category_Drawer = "Drawer";
    public static final String Category_Skip = "Skip";
    public static final String Category_Language = "Language";
    public static final String Category_Matchday = "Matchday";
    public static final String Category_Following = "Following";
    public static final String Category_TeamHistory = "TeamHistory";
    public static final String Category_PlayerDetails = "PlayerDetails";
    public static final String Category_ReviewPopup = "ReviewPopup";
    public static final String Category_Article = "Article";
    public static final String Category_Profile = "Profile";
    public static final String Category_Livescore = "Livescore";
    public static final String Category_TopBar = "TopBar";
    public static final String Category_LoggedIn = "LoggedIn";
    public static final String Category_Register = "Register";
    public static final String Category_Fixtures = "Fixtures";
    public static final String Category_Highlights = "Highlights";
    public static final String Category_ManageTeams = "ManageTeams";
    public static final String Category_Notification = "Notification";

    /**
     * Screen ids run 1 to 22, consecutive, unique and without zero. A new screen needs an unused
     * value, because a duplicate would make two screens indistinguishable by id.
     */
    public static final int ScreenID_News = 1;
    public static final int ScreenID_NewsAll = 2;
    public static final int ScreenID_Videos = 3;
    public static final int ScreenID_TeamSquad = 4;
    public static final int ScreenID_TeamStats = 5;
    public static final int ScreenID_TeamHistory = 6;
    public static final int ScreenID_Standings = 7;
    public static final int ScreenID_TopScorers = 8;
    public static final int ScreenID_Referees = 9;
    public static final int ScreenID_TeamFixtures = 10;
    public static final int ScreenID_CountryFixtures = 11;
    public static final int ScreenID_FollowingFixtures = 12;
    public static final int ScreenID_TodayFixtures = 13;
    public static final int ScreenID_LiveScore = 14;
    public static final int ScreenID_Lineups = 15;
    public static final int ScreenID_LivescoreStatistics = 16;
    public static final int ScreenID_TrendingNews = 17;
    public static final int ScreenID_PersonalisedNotifications = 18;
    public static final int ScreenID_RefereeGames = 19;
    public static final int ScreenID_PlayerDetails = 20;

    /**
     * Values 21 and 22 continue the same sequence after PlayerDetails at 20.
     */
    public static final int ScreenID_FixturesSpecific = 21;
    public static final int ScreenID_MatchDayLeagueSelection = 22;

}
