/*
 * Represents one row of a RecyclerView list driven by AppAdapter. Each constructor fills a
 * different subset of display fields (title, description, image resource, check and active flags,
 * keys, or a payload object) plus the inherited layoutID. onBindViewHolder later copies those
 * fields into whichever VHolders holder the adapter created for the row. Binding reads the row
 * back from mAdapter.list at the given position and casts it to ItemEntry, so every entry bound
 * through this method must be an ItemEntry. A long block of String constants, arranged in regions
 * per screen section, gives fixed key values.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class ItemEntry extends BaseEntry {
    /**
     * Within this class these flags are read only by onBindViewHolder. isChecked picks the
     * checkbox state, title colour or arrow visibility depending on the holder. isChecked2 drives
     * the star button. isActive switches some checkbox rows to a fixed grey icon. All three
     * default to false.
     */
    public boolean isActive, isChecked, isChecked2;
    /**
     * Drawable resource id passed to setImageResource and also stored as the image view's tag. It
     * stays 0 when a constructor without an image parameter is used.
     */
    public int imageId;
    /**
     * Only srcTitle and srcDesc are bound to views here; the key strings are stored but never read
     * in this class. Every constructor takes the title as srcName and stores it in srcTitle.
     */
    public String idKey, idKey2, groupKey, srcTitle, srcDesc;
    /**
     * Payload for the notification rows. onBindViewHolder casts it to NotifSettEntry for the four
     * Notifications holders, so those rows need a NotifSettEntry here, or the cast or the first
     * field read fails.
     */
    public Object object;

    /**
     * Assigns nothing itself, so callers must set the fields directly before the row is bound.
     */
    public ItemEntry() {
    }

    /**
     * The last String becomes srcTitle. imageId stays 0 and all flags stay false.
     */
    public ItemEntry(int layoutID, String idKey, String groupKey, String srcName) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
    }

    /**
     * For rows whose data lives in a payload object. srcTitle stays null, and holders that show a
     * title pass it through getEmptyOrWithValueString.
     */
    public ItemEntry(int layoutID, String idKey, String groupKey, Object object) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.object = object;
    }

    public ItemEntry(int layoutID, String idKey, String groupKey, String srcName, int imageId) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
        this.imageId = imageId;
    }

    public ItemEntry(int layoutID, String idKey, String groupKey, String srcName, int imageId, boolean isChecked) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
        this.imageId = imageId;
        this.isChecked = isChecked;
    }

    /**
     * Only overload that sets srcDesc. CheckBoxHolder4 shows it in descTxtView, and
     * WizardInitialHolder1 uses it as the got-it text.
     */
    public ItemEntry(int layoutID, String idKey, String groupKey, String srcName, String srcDesc, int imageId, boolean isChecked) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
        this.srcDesc = srcDesc;
        this.imageId = imageId;
        this.isChecked = isChecked;
    }

    /**
     * Only overload that sets isActive. CheckBoxHolder3 and CheckBoxHolder4 use it to choose
     * between the grey full checkbox and the isChecked state.
     */
    public ItemEntry(int layoutID, String idKey, String groupKey, String srcName, int imageId, boolean isChecked, boolean isActive) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
        this.imageId = imageId;
        this.isChecked = isChecked;
        this.isActive = isActive;
    }

    /**
     * Only overload that sets idKey2 and isChecked2. isChecked2 becomes the star button's selected
     * state in RightSlidingPanelHolder1.
     */
    public ItemEntry(int layoutID, String idKey, String idKey2, String groupKey, String srcName, int imageId, boolean isChecked, boolean isChecked2) {
        this.layoutID = layoutID;
        this.idKey = idKey;
        this.idKey2 = idKey2;
        this.groupKey = groupKey;
        this.srcTitle = srcName;
        this.imageId = imageId;
        this.isChecked = isChecked;
        this.isChecked2 = isChecked2;
    }

    /**
     * Each key is a plain literal, so matching is by string value. Renaming a constant is
     * harmless, but changing its text changes the key every comparison sees.
     */
    public static final String Key_Title = "TITLE_KEY";
    public static final String Key_Footer_Title = "FOOTER_TITLE_KEY";

    //region General
    public static final String Key_General_RemoveAds = "GENERAL_REMOVEADS_KEY";
    public static final String Key_General_RestoreProducts = "GENERAL_RESTORE_PRODUCTS_KEY";
    public static final String Key_General_RestoreSettings = "GENERAL_RESTORE_SETTINGS_KEY";
    public static final String Key_General_RestoreRemoveAds = "GENERAL_RESTORE_REMOVE_ADS_KEY";
    public static final String Key_General_ClearCache = "GENERAL_CLEAR_CACHE_KEY";
    public static final String Key_General_ResetPassword = "GENERAL_RESET_PASSWORD_KEY";
    public static final String Key_General_ChooseFavTeam = "GENERAL_CHOOSE_FAV_TEAM_KEY";
    public static final String Key_General_Terms = "GENERAL_TERMS_KEY";
    public static final String Key_General_Privacy = "GENERAL_PRIVACY_KEY";
    public static final String Group_General = "GROUP_GENERAL_KEY";
    //endregion

    //region Matchday Filter
    public static final String Key_MatchDayFilter_Live = "MATCHDAY_FILTER_LIVE_KEY";
    public static final String Key_MatchDayFilter_Country = "MATCHDAY_FILTER_COUNTRY_KEY";
    public static final String Key_MatchDayFilter_Time = "MATCHDAY_FILTER_TIME_KEY";
    public static final String Group_MatchDayFilter = "GROUP_MATCHDAY_FILTER_KEY";
    //endregion

    //region MatchDay League Selection
    public static final String Key_MatchDayLeagueSelection_All = "MATCHDAY_LEAGUE_SELECTION_ALL_KEY";
    public static final String Group_LeagueSelection = "GROUP_LEAGUE_SELECTION_KEY";
    //endregion

    //region Language
    public static final String Key_Language_En = "LANGUAGE_EN_KEY";
    public static final String Key_Language_De = "LANGUAGE_DE_KEY";
    public static final String Key_Language_Ru = "LANGUAGE_RU_KEY";
    public static final String Key_Language_Gr = "LANGUAGE_GR_KEY";
    public static final String Key_Language_Cy = "LANGUAGE_CY_KEY";
    public static final String Key_Language_Ind = "LANGUAGE_IND_KEY";
    public static final String Key_Language_Pt = "LANGUAGE_PT_KEY";
    public static final String Key_Language_Fr = "LANGUAGE_FR_KEY";
    public static final String Key_Language_It = "LANGUAGE_IT_KEY";
    public static final String Key_Language_Br = "LANGUAGE_BR_KEY";
    public static final String Key_Language_Es = "LANGUAGE_ES_KEY";
    public static final String Group_Language = "GROUP_LANGUAGE_KEY";
    //endregion

    //region Settings
    public static final String Key_Settings_WIFI = "SETTINGS_WIFI_KEY";
    public static final String Key_Settings_Notif_Livescore = "SETTINGS_NOTIF_LIVESCORE_KEY";
    public static final String Key_Settings_Notif_News = "SETTINGS_NOTIF_NEWS_KEY";
    public static final String Key_Settings_Notif_Sound = "SETTINGS_NOTIF_SOUND_KEY";
    public static final String Group_Settings = "GROUP_SETTINGS_KEY";
    //endregion

    //region Contact Us
    public static final String Key_ContactUs_Telephone_Number = "CONTACTUS_TELEPHONE_NUMBER";
    public static final String Key_ContactUs_Send_Email = "CONTACTUS_SEND_EMAIL";
    public static final String Group_Contact_Us = "GROUP_CONTACT_US_KEY";
    //endregion

    //region Sliding Panel
    public static final String Key_SlidingPanel_ManageFollowing = "SLIDING_PANEL_MANAGE_FOLLOWING_KEY";
    public static final String Group_SlidingPanel = "GROUP_SLIDING_PANEL_KEY";
    public static final String Key_MyFollowing_Teams = "MY_FOLLOWING_TEAMS_KEY";
    public static final String Key_MyFollowing_Leagues = "MY_FOLLOWING_LEAGUES_KEY";
    public static final String Key_MyOther_Leagues = "MY_OTHER_LEAGUES_KEY";

    //endregion

    //region TeamSelection
    public static final String Group_TeamSelection = "GROUP_TEAM_SELECTION_KEY";
    //endregion

    //region Notifications
    public static final String Group_Notifications = "GROUP_NOTIFICATIONS_KEY";
    public static final String Key_Notification_AddRemoveMore = "NOTIFICATION_ADD_REMOVE_MORE_KEY";
    public static final String Key_Notification_ChangeFavTeam = "NOTIFICATION_CHANGE_FAVOURITE_TEAM_KEY";
    //endregion

    //region Notifications - News
    public static final String Group_NotificationsNews = "GROUP_NOTIFICATIONS_NEWS_KEY";
    /**
     * Same text as Key_SourceFeed_M0, so a string comparison alone matches both constants.
     */
    public static final String Key_NotificationsNews_M0 = "M0";
    //endregion

    //region Notifications - Livescore
    public static final String Group_NotificationsLivescore = "GROUP_NOTIFICATIONS_LIVESCORE_KEY";
    /**
     * These livescore keys are short codes rather than the descriptive ..._KEY form used above.
     * Their exact text is what any equality check compares.
     */
    public static final String Key_NotificationsLivescore_GE0 = "GE0";
    public static final String Key_NotificationsLivescore_SEGame = "GEMG";
    public static final String Key_NotificationsLivescore_SEHalf = "GEMH";
    public static final String Key_NotificationsLivescore_Goals = "GGWN";
    public static final String Key_NotificationsLivescore_RedCards = "GCWN";
    public static final String Key_NotificationsLivescore_Highlights = "GHL";
    public static final String Key_NotificationsLivescore_LineUps = "GLINE";
    //endregion

    //region Notifications - News & Livescore
    public static final String Key_Notification_Livescore = "NOTIFICATION_LIVESCORE_KEY";
    public static final String Key_Notification_News = "NOTIFICATION_NEWS_KEY";
    public static final String Key_Notification_NewsLivescore = "NOTIFICATION_NEWS_LIVESCORE_KEY";
    //endregion

    //region Radio
    public static final String Group_Radio = "GROUP_RADIO_KEY";
    //endregion

    //region Source Feed
    public static final String Group_SourceFeed = "GROUP_SOURCE_FEED_KEY";
    public static final String Key_SourceFeed_M0 = "M0";
    //endregion

    //region TV
    public static final String Group_TV = "GROUP_TV_KEY";
    //endregion


    @Override
    public void onBindViewHolder(Activity activity, AppAdapter mAdapter, RecyclerView.ViewHolder holder, int position) {
        // Runs the base binding first, then fills only the first branch whose holder type matches.
        // Holder types not listed below get nothing beyond the base binding.
        super.onBindViewHolder(activity, mAdapter, holder, position);

        // The row comes from the adapter list at position, not from this, and is cast. An entry of
        // another class at that index throws ClassCastException.
        ItemEntry item = (ItemEntry) mAdapter.list.get(position);

        if (holder instanceof VHolders.CheckBoxHolder1) {
            VHolders.CheckBoxHolder1 checkBoxHolder = ((VHolders.CheckBoxHolder1) holder);
            // In every branch, text goes through Utilities.getEmptyOrWithValueString before
            // setText.
            checkBoxHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            checkBoxHolder.sourceImageView.setImageResource(item.imageId);
            // Keeps the drawable id on the view's tag, so code holding only the view can read
            // which image was set.
            checkBoxHolder.sourceImageView.setTag(item.imageId);
            // Only rows with a shirt_name call setTeamShirtImageView. The call runs after
            // setImageResource and setTag, so whatever it applies to the view comes last.
            if (item.shirt_name != null)
                Utilities.setTeamShirtImageView(checkBoxHolder.sourceImageView, item.shirt_name);


            // The checkbox image follows isChecked through Utilities.setCheckboxImageStatus.
            // Because every bind sets it, a recycled view never keeps the previous row's state.
            Utilities.setCheckboxImageStatus(activity, checkBoxHolder.checkboxImageView, item.isChecked);
        } else if (holder instanceof VHolders.CheckBoxHolder2) {
            VHolders.CheckBoxHolder2 checkBoxHolder = ((VHolders.CheckBoxHolder2) holder);
            checkBoxHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            Utilities.setCheckboxImageStatus(activity, checkBoxHolder.checkboxImageView, item.isChecked);
        } else if (holder instanceof VHolders.CheckBoxHolder3) {
            VHolders.CheckBoxHolder3 checkBoxHolder = ((VHolders.CheckBoxHolder3) holder);
            checkBoxHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            checkBoxHolder.sourceImageView.setImageResource(item.imageId);
            checkBoxHolder.sourceImageView.setTag(item.imageId);
            if (item.shirt_name != null)
                Utilities.setTeamShirtImageView(checkBoxHolder.sourceImageView, item.shirt_name);


            // Here isActive true forces the grey full icon and ignores isChecked. For example,
            // isActive=false with isChecked=true passes true to setCheckboxImageStatus, while
            // isActive=true with isChecked=false still shows the grey full icon.
            if (item.isActive) {
                checkBoxHolder.checkboxImageView.setImageResource(R.drawable.icon_checkbox_grey_full);
            } else {
                Utilities.setCheckboxImageStatus(activity, checkBoxHolder.checkboxImageView, item.isChecked);
            }
        } else if (holder instanceof VHolders.CheckBoxHolder4) {
            VHolders.CheckBoxHolder4 checkBoxHolder = ((VHolders.CheckBoxHolder4) holder);
            checkBoxHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            checkBoxHolder.descTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcDesc));
            checkBoxHolder.sourceImageView.setImageResource(item.imageId);

            // This test runs the other way from CheckBoxHolder3. An active row shows its isChecked
            // state, and an inactive row gets the grey full icon.
            if (item.isActive) {
                Utilities.setCheckboxImageStatus(activity, checkBoxHolder.checkboxImageView, item.isChecked);
            } else {
                checkBoxHolder.checkboxImageView.setImageResource(R.drawable.icon_checkbox_grey_full);
            }
        } else if (holder instanceof VHolders.ArrowHolder1) {
            VHolders.ArrowHolder1 arrowHolder = ((VHolders.ArrowHolder1) holder);
            arrowHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            arrowHolder.sourceImageView.setImageResource(item.imageId);
        } else if (holder instanceof VHolders.TextHolder1) {
            VHolders.TextHolder1 textHolder = ((VHolders.TextHolder1) holder);
            textHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            textHolder.sourceImageView.setImageResource(item.imageId);
        } else if (holder instanceof VHolders.NewsHeaderHolder2) {
            ((VHolders.NewsHeaderHolder2) holder).title.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
        } else if (holder instanceof VHolders.LeftSlidingPanelHolder1) {
            VHolders.LeftSlidingPanelHolder1 leftSlidingPanelHolder = ((VHolders.LeftSlidingPanelHolder1) holder);
            leftSlidingPanelHolder.titleTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            // Checked rows get the opaque colour with RGB 51, 105, 164, and all others get white.
            // Both cases are set, so a recycled view never keeps the previous row's colour.
            leftSlidingPanelHolder.titleTxtView.setTextColor(item.isChecked ? Color.argb(255, 51, 105, 164) : Color.WHITE);
            leftSlidingPanelHolder.sourceImageView.setImageResource(item.imageId);
            leftSlidingPanelHolder.sourceImageView.setTag(item.imageId);
            if (item.shirt_name != null)
                Utilities.setTeamShirtImageView(leftSlidingPanelHolder.sourceImageView, item.shirt_name);

        } else if (holder instanceof VHolders.RightSlidingPanelHolder1) {
            VHolders.RightSlidingPanelHolder1 rightSlidingPanelHolder = ((VHolders.RightSlidingPanelHolder1) holder);

            rightSlidingPanelHolder.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            rightSlidingPanelHolder.sourceImageView.setImageResource(item.imageId);

            // INVISIBLE rather than GONE keeps the arrow's space in the layout when the row is not
            // checked.
            rightSlidingPanelHolder.arrow_right.setVisibility(item.isChecked ? View.VISIBLE : View.INVISIBLE);

            rightSlidingPanelHolder.starImgButton.setSelected(item.isChecked2);
        } else if (holder instanceof VHolders.NotificationsHeaderHolder1) {
            VHolders.NotificationsHeaderHolder1 notificationsHeaderHolder = ((VHolders.NotificationsHeaderHolder1) holder);
            // Casts the payload. A row built without a NotifSettEntry object fails here or on the
            // first field read below.
            NotifSettEntry settEntry = (NotifSettEntry) item.object;

            notificationsHeaderHolder.txt_title1.setText(Utilities.getEmptyOrWithValueString(settEntry.title1));
            notificationsHeaderHolder.txt_title2.setText(Utilities.getEmptyOrWithValueString(settEntry.title2));
            notificationsHeaderHolder.txt_title3.setText(Utilities.getEmptyOrWithValueString(settEntry.title3));
            notificationsHeaderHolder.txt_title4.setText(Utilities.getEmptyOrWithValueString(settEntry.title4));

            // GONE removes the remove control and its space when removal is disabled.
            notificationsHeaderHolder.lRemove.setVisibility(settEntry.isRemoveEnabled ? View.VISIBLE : View.GONE);
        } else if (holder instanceof VHolders.NotificationsHolder1) {
            VHolders.NotificationsHolder1 notificationsHolder = ((VHolders.NotificationsHolder1) holder);
            NotifSettEntry settEntry = (NotifSettEntry) item.object;

            notificationsHolder.teamTxtView.setText(Utilities.getEmptyOrWithValueString(settEntry.teamName));
            notificationsHolder.liveScoreBellImgBtn.setSelected(settEntry.isLivescoreBellOn);
            notificationsHolder.newsBellImgBtn.setSelected(settEntry.isNewsBellOn);
            notificationsHolder.liveScoreSettImageView.setImageResource(R.drawable.icon_drawer_settings);
            notificationsHolder.newsSettImageView.setImageResource(R.drawable.icon_drawer_settings);
            // A bell section is hidden with GONE when the entry has no livescore or no news,
            // whatever the state of its bell.
            notificationsHolder.liveScoreBellLinear.setVisibility(settEntry.hasLivescore ? View.VISIBLE : View.GONE);
            notificationsHolder.newsBellLinear.setVisibility(settEntry.hasNews ? View.VISIBLE : View.GONE);
            notificationsHolder.lRemove.setVisibility(settEntry.isRemoveEnabled ? View.VISIBLE : View.GONE);

            // the favourite team cannot be removed, so its remove icon is cleared
            notificationsHolder.removeImgView.setImageResource(settEntry.isFavTeam ? 0 : R.drawable.icon_remove_btn);

            // Each tappable area stores this bind's adapter position in its tag, so a click
            // handler can find the row. The tag is refreshed only on the next bind of this holder,
            // so it can lag if the list changes without a rebind.
            notificationsHolder.liveScoreBellLinear.setTag(position);
            notificationsHolder.newsBellLinear.setTag(position);
            notificationsHolder.liveScoreSettLinear.setTag(position);
            notificationsHolder.newsSettLinear.setTag(position);
            notificationsHolder.lRemove.setTag(position);
        } else if (holder instanceof VHolders.NotificationsHolder2) {
            VHolders.NotificationsHolder2 notificationsHolder = ((VHolders.NotificationsHolder2) holder);
            NotifSettEntry settEntry = (NotifSettEntry) item.object;

            notificationsHolder.txt_title_add.setText(Utilities.getEmptyOrWithValueString(settEntry.title1));
            // The remove caption switches with isRemoveEnabled. True shows title3; false shows
            // title2.
            notificationsHolder.txt_title_remove.setText(Utilities.getEmptyOrWithValueString(settEntry.isRemoveEnabled ? settEntry.title3 : settEntry.title2));

            notificationsHolder.linear_add.setTag(position);
            notificationsHolder.linear_remove.setTag(position);
            // hideRemoveBtn uses INVISIBLE, so the remove area keeps its space, unlike the GONE
            // used for lRemove in the other notification holders.
            notificationsHolder.linear_remove.setVisibility(settEntry.hideRemoveBtn ? View.INVISIBLE : View.VISIBLE);

        } else if (holder instanceof VHolders.NotificationsHolder3) {
            VHolders.NotificationsHolder3 notificationsHolder = ((VHolders.NotificationsHolder3) holder);
            NotifSettEntry settEntry = (NotifSettEntry) item.object;

            notificationsHolder.txt_title_change.setText(Utilities.getEmptyOrWithValueString(settEntry.title1));

            // Same position-tag scheme as NotificationsHolder1, applied to the change and remove
            // areas.
            notificationsHolder.linear_change.setTag(position);
            notificationsHolder.linear_remove.setTag(position);
        } else if (holder instanceof VHolders.WizardInitialHolder1) {
            VHolders.WizardInitialHolder1 wizardHolder = ((VHolders.WizardInitialHolder1) holder);
            // The wizard row uses srcTitle as the info text and srcDesc as the got-it label.
            wizardHolder.infoTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            wizardHolder.gotItTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcDesc));

            wizardHolder.linearGotit.setTag(position);

        }

    }
}
