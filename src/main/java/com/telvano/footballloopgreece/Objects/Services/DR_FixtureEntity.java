/*
 * Holds one row of a fixtures RecyclerView. The same class serves match rows, date headers,
 * collapsible section headers, a loading row and an error row, and the layoutID chosen at
 * construction decides which view holder it is bound to. onBindViewHolder takes the entity at the
 * given position from the adapter's list, checks the holder's concrete type, and fills its views
 * through the label helpers below. Those helpers turn encoded strings ("$C" competition keys, "^"
 * resource keys, numeric team ids, "$Time") into display text. The notification button reads the
 * shared AppSharedVars.sData settings, and separator height depends on isExpandCollapseFixture and
 * showFullSeparator.
 */
package com.telvano.footballloopgreece.Objects.Services;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class DR_FixtureEntity extends BaseEntry {

    public String strGameDateTime;
    /**
     * Compared as a decimal string against the per-game notification lists in
     * setNotificationImageBtn.
     */
    public int GameID = 0;
    /**
     * Either a display name or a numeric team id; getHomeName resolves the id form to a short
     * name.
     */
    public String HomeTeam = "";
    public int HomeTeamId = 0;
    public String AwayTeam = "";
    public int AwayTeamID = 0;
    public String HomeGoals = "";
    public String AwayGoals = "";
    public String GameDateTime;
    public String GameDate = "";
    /**
     * Encoded as "label-time^tag", where label may be "$C" plus a competition key; parsed by
     * getTopLabel.
     */
    public String TopLabel = "";
    /**
     * The literal "$Time" is replaced by the formatted GameDateTime, but only when ShowType is 0.
     */
    public String MiddleLabel = "";
    /**
     * A value starting with "^" is treated as a string-resource key by getBottomLabel.
     */
    public String BottomLabel = "";
    public byte ShowType = 0;
    /**
     * Any non-empty value makes the highlights row visible in FixturesHolder2.
     */
    public String VideoLink = "";
    /**
     * Chooses the arrow on a FixturesHeaderHolder2 row: right when true, down when false.
     */
    public boolean isCollapsed = true;
    public int sectionID = 0;

    /**
     * Text and icon resource for a FixturesHeaderHolder2 section header, set by the seven-argument
     * constructor.
     */
    public String headerStr;
    public int headerImgResID;

    //expand collapse
    public int CountryID = 0;
    /**
     * Selects a 10dp separator when true and a 1dp separator when false; it is read only if
     * isExpandCollapseFixture is set.
     */
    public boolean showFullSeparator = true;
    public boolean isExpandCollapseFixture = false;

    /**
     * Reused for several row kinds: the header text for FixturesHolder3 and FixturesHeaderHolder1,
     * and the message for GenericErrorHolder1.
     */
    public String HeaderDate = "";

    public DR_FixtureEntity() {
    }

    /**
     * Used for rows that carry no data, such as the progress row.
     */
    public DR_FixtureEntity(int layoutID) {
        this.layoutID = layoutID;
    }

    public DR_FixtureEntity(int layoutID, String headerDate) {
        this.layoutID = layoutID;
        this.HeaderDate = headerDate;
    }

    public DR_FixtureEntity(int layoutID, String headerDate, String gameDateTime) {
        this.layoutID = layoutID;
        this.HeaderDate = headerDate;
        this.GameDateTime = gameDateTime;
    }

    public DR_FixtureEntity(int layoutID, String headerDate, String gameDateTime, String gameDate) {
        this.layoutID = layoutID;
        this.HeaderDate = headerDate;
        this.GameDateTime = gameDateTime;
        this.GameDate = gameDate;
    }

    /**
     * Builds a collapsible section header; headerStr and headerImgResID feed
     * FixturesHeaderHolder2.
     */
    public DR_FixtureEntity(int layoutID, boolean isCollapsed, int sectionID, String headerStr, int headerImgResID, String gmDate, int countryID) {
        this.layoutID = layoutID;
        this.isCollapsed = isCollapsed;
        this.sectionID = sectionID;
        this.headerStr = headerStr;
        this.headerImgResID = headerImgResID;
        this.GameDate = gmDate;
        this.CountryID = countryID;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity mContext, AppAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first, then the holder-specific fields are filled in.
        super.onBindViewHolder(mContext, adapter, holder, position);
        // Reads the entity from the adapter's list at this position rather than using this
        // instance, so every entry in that list must be a DR_FixtureEntity.
        DR_FixtureEntity entity = (DR_FixtureEntity) adapter.list.get(position);
        if (holder instanceof VHolders.FixturesHolder1) {
            VHolders.FixturesHolder1 holder1 = (VHolders.FixturesHolder1) holder;
            holder1.title.setText(getTopLabel(mContext, entity));
            holder1.homeTeam.setText(getHomeName(entity));
            holder1.awayTeam.setText(getAwayName(entity));
            // The team image key is looked up for the active league and then resolved to a
            // drawable id under the "TEAM" group.
            holder1.homeImage.setImageResource(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            holder1.awayImage.setImageResource(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            // Stores the same resolved drawable id as the view tag, so the image being shown can
            // be read back from the view.
            holder1.homeImage.setTag(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            holder1.awayImage.setTag(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            // The shirt styling is applied after the image resource, using the same team image
            // key.
            Utilities.setTeamShirtImageView(holder1.homeImage, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()));
            Utilities.setTeamShirtImageView(holder1.awayImage, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()));
            holder1.stadium.setText(getBottomLabel(mContext, entity));
            holder1.timeScore.setText(getMiddleLabelName(entity));
            // Both buttons carry the adapter position as their tag, so a click can identify its
            // row.
            holder1.notifImgBtn.setTag(position);
            holder1.calImgBtn.setTag(position);
            setNotificationImageBtn(mContext, holder1.notifImgBtn, entity);
            setSeparatorHeight(mContext, holder1.seperatorRelative, entity);
        } else if (holder instanceof VHolders.FixturesHolder2) {
            VHolders.FixturesHolder2 holder1 = (VHolders.FixturesHolder2) holder;
            holder1.title.setText(getTopLabel(mContext, entity));
            holder1.homeTeam.setText(getHomeName(entity));
            holder1.awayTeam.setText(getAwayName(entity));
            holder1.homeImage.setImageResource(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            holder1.awayImage.setImageResource(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            holder1.homeImage.setTag(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            holder1.awayImage.setTag(Utilities.getDrawableResourceByKey(mContext, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            Utilities.setTeamShirtImageView(holder1.homeImage, Utilities.getTeamImageById(mContext, entity.HomeTeamId, false, AppConts.AppActiveLeague.toString()));
            Utilities.setTeamShirtImageView(holder1.awayImage, Utilities.getTeamImageById(mContext, entity.AwayTeamID, false, AppConts.AppActiveLeague.toString()));
            holder1.stadium.setText(getBottomLabel(mContext, entity));
            holder1.timeScore.setText(getMiddleLabelName(entity));
            holder1.notifImgBtn.setTag(position);
            holder1.calImgBtn.setTag(position);
            setNotificationImageBtn(mContext, holder1.notifImgBtn, entity);
            // The highlights caption comes from the "view_highlights" string resource, with an
            // empty default.
            holder1.videoTitle.setText(Utilities.getStringResourceByKey(mContext, "view_highlights", ""));
            holder1.highlightsRelative.setTag(position);
            showOrHideHighlights(entity, holder1.highlightsRelative);
            setSeparatorHeight(mContext, holder1.separatorRelative2, entity);
        } else if (holder instanceof VHolders.FixturesHolder3) {
            VHolders.FixturesHolder3 holder1 = (VHolders.FixturesHolder3) holder;
            // In this row type, HeaderDate is the top caption and GameDateTime is the chooser
            // text.
            holder1.topTextView.setText(entity.HeaderDate);
            holder1.chooseLeaguesTxtView.setText(entity.GameDateTime);
            holder1.chooseLeaguesLinear.setTag(position);
        } else if (holder instanceof VHolders.FixturesHeaderHolder1) {
            VHolders.FixturesHeaderHolder1 holder1 = (VHolders.FixturesHeaderHolder1) holder;
            holder1.title.setText(entity.HeaderDate);
        } else if (holder instanceof VHolders.FixturesHeaderHolder2) {
            VHolders.FixturesHeaderHolder2 holder1 = (VHolders.FixturesHeaderHolder2) holder;
            holder1.srcTxtView.setText(Utilities.getEmptyOrWithValueString(entity.headerStr));
            holder1.sourceImageView.setImageResource(entity.headerImgResID);
            // Only the arrow depends on the collapse state; expanding or collapsing the section is
            // handled elsewhere.
            if (entity.isCollapsed) {
                holder1.arrowImageView.setImageResource(R.drawable.icon_arrowright);
            } else {
                holder1.arrowImageView.setImageResource(R.drawable.icon_arrowdown);
            }

        } else if (holder instanceof VHolders.ProgressBarHolder1) {
            VHolders.ProgressBarHolder1 holder1 = (VHolders.ProgressBarHolder1) holder;
            // The spinner is forced indeterminate on every bind, because the row has no progress
            // value.
            holder1.progressBar.setIndeterminate(true);
        } else if (holder instanceof VHolders.GenericErrorHolder1) {
            VHolders.GenericErrorHolder1 holder1 = (VHolders.GenericErrorHolder1) holder;
            holder1.errorTextView.setText(Utilities.getEmptyOrWithValueString(entity.HeaderDate));
        }
    }

    /**
     * Checks rules in order, and the first match decides: notifications off globally gives
     * unselected; the game in todayDisableGames gives unselected even if it is also in todayGames;
     * the game in todayGames gives selected. Otherwise the button is selected only when at least
     * one team has livescore notifications and at least one team has livescore enabled. Example:
     * home has notifications and away has livescore enabled, so the button is selected. A null
     * list is treated as not containing the game.
     */
    public void setNotificationImageBtn(Context ctx, ImageButton imgBtn, DR_FixtureEntity model) {
        String gameID = Integer.toString(model.GameID);
        if (!AppSharedVars.sData.areNotificationsEnableForGames) {
            imgBtn.setSelected(false);
        } else {
            if (AppSharedVars.sData.notificationsForSingleGms.todayDisableGames != null && AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.contains(gameID)) {
                imgBtn.setSelected(false);
            } else {
                if (AppSharedVars.sData.notificationsForSingleGms.todayGames != null && AppSharedVars.sData.notificationsForSingleGms.todayGames.contains(gameID)) {
                    imgBtn.setSelected(true);
                } else {
                    boolean currentTeamGoal = Utilities.hasTeamIDLivescoreNotifications(ctx, model.HomeTeamId);
                    boolean otherTeamGoal = Utilities.hasTeamIDLivescoreNotifications(ctx, model.AwayTeamID);
                    boolean currentTeamCard = Utilities.hasTeamIDLivescoreEnabled(ctx, model.HomeTeamId);
                    boolean otherTeamCard = Utilities.hasTeamIDLivescoreEnabled(ctx, model.AwayTeamID);
                    if ((currentTeamGoal || otherTeamGoal) && (currentTeamCard || otherTeamCard)) {
                        imgBtn.setSelected(true);
                    } else {
                        imgBtn.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Example: "$C5-18:30^r1" splits on "-" into exactly two parts, giving label "$C5", then time
     * "18:30" and tag "r1". The label is then resolved through competition key 5. A string with
     * more than one "-" is kept whole, and if the "^" tag is missing, the time part is dropped
     * from the result.
     */
    public static String getTopLabel(Activity mContext, DR_FixtureEntity model) {
        String value = Utilities.getEmptyOrWithValueString(model.TopLabel);
        String timeStr = "";
        String fixtureTag = "";
        if (!Utilities.isNullOrEmpty(value)) {
            if (value.contains("-")) {
                String[] valuesArr = value.split("-");
                if (valuesArr != null && valuesArr.length == 2) {
                    value = valuesArr[0].trim();
                    timeStr = valuesArr[1].trim();
                    if (!Utilities.isNullOrEmpty(timeStr)) {
                        if (timeStr.contains("^")) {
                            String[] tempValuesArr = timeStr.split("\\^");
                            if (tempValuesArr != null && tempValuesArr.length == 2) {
                                timeStr = tempValuesArr[0].trim();
                                fixtureTag = tempValuesArr[1].trim();
                            }
                        }
                    }
                }
            }
        }

        // Everything after "$C" must be an integer, or Integer.parseInt throws
        // NumberFormatException.
        if (value.startsWith("$C")) {
            String tempCompId = value.substring(2);
            value = AppSharedVars.getCompetitionByKey(Integer.parseInt(tempCompId));
            // If the competition entry is itself "^code", the code goes to
            // getFixturesTopLabelWithLeagueCode together with its own string resource; a bare "^"
            // is kept unchanged.
            if (value != null && value.startsWith("^") && value.length() >= 2) {
                tempCompId = value.substring(1);
                value = AppConts.getFixturesTopLabelWithLeagueCode(mContext, tempCompId, Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(mContext, tempCompId, "")));
            }
        }

        // Time and tag are appended only as a pair. Italian puts the time before the tag text, for
        // example "Label - 18:30 Tag", while other languages give "Label - Tag 18:30".
        if (!Utilities.isNullOrEmpty(timeStr) && !Utilities.isNullOrEmpty(fixtureTag)) {
            if (AppConts.AppActiveLanguage == AppConts.FootballLoopLanguage.Italy) {
                value = value + " - " + timeStr + " " + Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(mContext, fixtureTag, ""));
            } else {
                value = value + " - " + Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(mContext, fixtureTag, "")) + " " + timeStr;
            }
        }

        return value;
    }

    /**
     * "^key" returns the string resource for key, with an empty default; a lone "^" or any other
     * value is returned unchanged.
     */
    public static String getBottomLabel(Activity mContext, DR_FixtureEntity model) {
        String value = Utilities.getEmptyOrWithValueString(model.BottomLabel);
        if (value != null && value.startsWith("^") && value.length() >= 2) {
            String tempLeagueCode = value.substring(1);
            return Utilities.getStringResourceByKey(mContext, tempLeagueCode, "");
        }
        return value;
    }

    /**
     * A value that parses as an integer is treated as a team id and swapped for that team's short
     * name; a plain name passes through unchanged.
     */
    public String getHomeName(DR_FixtureEntity model) {
        String value = Utilities.getEmptyOrWithValueString(model.HomeTeam);
        if (Utilities.isIntParsable(value)) {
            value = AppSharedVars.getTeamShortNameById(Integer.parseInt(value));
        }
        return value;
    }

    public String getAwayName(DR_FixtureEntity model) {
        String value = Utilities.getEmptyOrWithValueString(model.AwayTeam);
        if (Utilities.isIntParsable(value)) {
            value = AppSharedVars.getTeamShortNameById(Integer.parseInt(value));
        }
        return value;
    }

    /**
     * Only ShowType 0 with a middle label of exactly "$Time" is reformatted, as GameDateTime
     * converted to local time. Scores or other text are returned as stored.
     */
    public String getMiddleLabelName(DR_FixtureEntity model) {
        String midValue = Utilities.getEmptyOrWithValueString(model.MiddleLabel);
        if (model.ShowType == 0) {
            if (midValue.equals("$Time")) {
                String gameDateToLocalGameTime = Utilities.getEmptyOrWithValueString(model.GameDateTime);
                midValue = Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate3(gameDateToLocalGameTime, true));
            }
        }
        return midValue;
    }

    public void showOrHideHighlights(DR_FixtureEntity model, RelativeLayout relLayout) {
        String value = Utilities.getEmptyOrWithValueString(model.VideoLink);
        if (value != null && !value.isEmpty()) {
            relLayout.setVisibility(View.VISIBLE);
        } else {
            relLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the height only for expand/collapse fixture rows; for other rows the layout params
     * are left untouched. The parent must use LinearLayout.LayoutParams, or the cast fails.
     */
    public void setSeparatorHeight(Activity mContext, RelativeLayout separatorLayout, DR_FixtureEntity model) {
        if (separatorLayout != null) {
            if (model != null) {
                if (model.isExpandCollapseFixture) {
                    //apply new height
                    if (model.showFullSeparator) {
                        float separatorHeightDp = 10;
                        // Converts dp to pixels using the screen density, so on a density of 2.0,
                        // 10dp becomes 20px. The int cast truncates any fraction.
                        float separatorHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, separatorHeightDp, mContext.getResources().getDisplayMetrics());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) separatorLayout.getLayoutParams();
                        params.height = (int) separatorHeightPx;
                        separatorLayout.setLayoutParams(params);
                    } else {
                        // The thin 1dp variant becomes 2px on a density of 2.0 and 1px on a
                        // density of 1.0.
                        float separatorHeightDp = 1;
                        float separatorHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, separatorHeightDp, mContext.getResources().getDisplayMetrics());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) separatorLayout.getLayoutParams();
                        params.height = (int) separatorHeightPx;
                        separatorLayout.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
