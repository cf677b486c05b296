/*
 * Holds the pieces of data that the app reads from a server response or keeps between screens:
 * news and video lists, fixtures, comments, sponsors, popups, live scores, player details and like
 * or comment sync counts. The constructor and field initializers supply defaults: 25 for Quantity,
 * 5 for AdsFrequency, empty strings for ServerTimeDate and RefereeDetails, and an empty
 * LastArticle so that field starts non-null.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.telvano.footballloopgreece.Objects.PopupBoxEntry;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.SponsorEntry;

import java.util.List;

public class DataCollection {
    public List<PopupBoxEntry> lstPopupBoxes;
    /**
     * An array of string lists, one list per array slot.
     */
    public List<String>[] GameDates;
    public int Quantity, AdsFrequency;
    public List<DataRequest> lstData;
    public List<String> lstLocalizations;
    public List<SponsorEntry> lstSponsors;
    public List<DR_NewsEntry> lstNews,lstVideos,lstTopNews,lstAllNews;
    public AdEntry adEntry;
    public List<DR_FixtureEntity> lstFixtures,lstFixturesSpecificDate;
    public DR_CommunityWriter ComWriterEntry;
    public List<ArtCommentEntry> lstArticleComments;
    public List<SyncLikesComments> lstArt,lstVid;
    public String ServerTimeDate,RefereeDetails;
    public LiveScore liveScoreDetails;
    public DataCollection()
    {
        ServerTimeDate="";
        Quantity=25;
        AdsFrequency=5;
        RefereeDetails="";
    }

    public PlayerDetails playerDetails;
    public boolean HideNavigationOnScroll = true;
    public int ReloadDataAfterMinutesThreshhold = 5;
    public DR_NewsEntry LastArticle = new DR_NewsEntry();
    /**
     * Starts null, along with its timestamp string as empty, until settings are stored.
     */
    public ServerUserSettings LastServerUserSettings = null;
    public String LastDateTimeServerUserSettings = "";
    public boolean AskForReview = false;
}
