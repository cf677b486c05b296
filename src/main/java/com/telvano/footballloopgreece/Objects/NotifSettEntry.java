/*
 * Holds one row of a notification settings list, built either as a text row with up to four titles
 * or as a team row with team id, name, league and livescore and news switches. Callers read and
 * write the public fields directly. Any field a constructor does not set keeps the Java default of
 * null, false or 0.
 */
package com.telvano.footballloopgreece.Objects;

import com.telvano.footballloopgreece.Common.Utilities;

public class NotifSettEntry {
    /**
     * String keys naming settings actions; they are plain constants and nothing in this class
     * reads them.
     */
    public static final String Key_Add_FollowingTeam = "ADD_FOLLOWING_TEAM_KEY";
    public static final String Key_Remove_FollowingTeam = "REMOVE_FOLLOWING_TEAM_KEY";
    public static final String Key_Change_FavouriteTeam = "CHANGE_FAVOURITE_TEAM_KEY";

    public static final String Key_Livescore_Settings = "LIVESCORE_SETTINGS_KEY";
    public static final String Key_News_Settings = "NEWS_SETTINGS_KEY";

    public static final String Key_Livescore_Bell = "LIVESCORE_BELL_KEY";
    public static final String Key_News_Bell = "NEWS_BELL_KEY";

    public String title1;
    public String title2;
    public String title3;
    public String title4;

    public int teamId;
    public String teamName;
    public String teamLeague;
    public boolean hasLivescore;
    public boolean isLivescoreBellOn;
    public boolean hasNews;
    public boolean isNewsBellOn;
    public boolean isRemoveEnabled;
    public boolean hideRemoveBtn;
    public boolean isFavTeam;


    /**
     * Text-row constructor: title4 stays null and every team field keeps its default.
     */
    public NotifSettEntry(String l_title1, String l_title2, String l_title3,
                          boolean l_isRemoveEnabled, boolean l_hideRemoveBtn) {
        title1 = l_title1;
        title2 = l_title2;
        title3 = l_title3;
        isRemoveEnabled = l_isRemoveEnabled;
        hideRemoveBtn = l_hideRemoveBtn;
    }

    /**
     * Team-row constructor: all titles stay null and hideRemoveBtn stays false.
     */
    public NotifSettEntry(int l_team_id, String l_team_name, String l_league,
                          boolean l_hasLivescore, boolean l_isLivescoreBellOn,
                          boolean l_hasNews, boolean l_isNewsBellOn, boolean l_isRemoveEnabled) {
        teamId = l_team_id;
        teamName = l_team_name;
        teamLeague = l_league;
        hasLivescore = l_hasLivescore;
        isLivescoreBellOn = l_isLivescoreBellOn;
        hasNews = l_hasNews;
        isNewsBellOn = l_isNewsBellOn;
        isRemoveEnabled = l_isRemoveEnabled;
        // Computed only once here, so isFavTeam does not follow a later change of favourite team
        // unless the entry is built again.
        isFavTeam = Utilities.isFavouriteTeam(null, l_team_id, l_league);
    }
    /**
     * Four-title constructor: hideRemoveBtn stays false and the team fields keep their defaults.
     */
    public NotifSettEntry(String l_title1, String l_title2, String l_title3, String l_title4,
                          boolean l_isRemoveEnabled) {
        title1 = l_title1;
        title2 = l_title2;
        title3 = l_title3;
        title4 = l_title4;
        isRemoveEnabled = l_isRemoveEnabled;
    }

}
