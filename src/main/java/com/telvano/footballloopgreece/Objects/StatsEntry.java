/*
 * Holds one row of a statistics list and fills whichever RecyclerView holder the adapter made for
 * it. Each constructor sets the layout id and at most one payload: a pair of team forms, a
 * standings row, a past game, a live score with vote counts, or a title. onBindViewHolder reads
 * the entry back from the adapter list at the given position and branches on the holder's class,
 * using only the payload that branch expects. In the prediction branch, vote counts become
 * percentage shares, which are shown only after the user has voted or once the game status is
 * "FT". A static colour list, shared by all instances, resets the percentage text after an earlier
 * bind turned it blue.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.StandingsTable;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.TeamForm;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class StatsEntry extends BaseEntry {
    public LiveScore livescore;
    public TeamForm form;
    public StandingsTable stand;
    public String Title;
    public HomeAwayTeamForms homeawayTeamForms;
    /**
     * Captured once from the first prediction holder bound and then shared across every instance
     * and holder. Each prediction bind resets all three percentage views to it before any blue
     * highlight is applied.
     */
    private static ColorStateList defaultPercentageColors;
    /**
     * The holder type the adapter creates for a layout must match the payload set here, because
     * the StatsHolder2 branch reads homeawayTeamForms and the header branches read Title without a
     * null check.
     */
    public StatsEntry(int layout){
        this.layoutID = layout;
    }
    public StatsEntry(int layout,TeamForm _form){
        this.layoutID = layout;
        form=_form;
    }
    public StatsEntry(int layout,StandingsTable _stand){
        this.layoutID = layout;
        stand=_stand;
    }
    public StatsEntry(int layout,HomeAwayTeamForms _homeawayTeamForms){
        this.layoutID = layout;
        homeawayTeamForms=_homeawayTeamForms;
    }
    public StatsEntry(int layout,LiveScore _livescore){
        this.layoutID = layout;
        livescore=_livescore;
    }
    public StatsEntry(int layout,String title){
        this.layoutID = layout;
        Title = title;
    }
    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, final AppAdapter parentAdapter, @NonNull RecyclerView.ViewHolder holder, final int pos) {
        super.onBindViewHolder(activity, parentAdapter, holder, pos);
        // The bound data is taken from the adapter list at pos rather than from this object, and
        // the cast requires the item at pos to be a StatsEntry.
        final StatsEntry entry = (StatsEntry) parentAdapter.list.get(pos);
        if (holder instanceof VHolders.StatsHolder2){
            VHolders.StatsHolder2 vh = (VHolders.StatsHolder2) holder;
            // Each team id and the active league resolve to an image key, which is then mapped to
            // a drawable id under the "TEAM" group. The same id is stored as the view's tag, and
            // the raw key is passed to setTeamShirtImageView below.
            vh.homeImage.setImageResource(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.HomeTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
            vh.awayImage.setImageResource(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.AwayTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
            vh.homeImage.setTag(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.HomeTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
            vh.awayImage.setTag(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.AwayTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
            Utilities.setTeamShirtImageView(vh.homeImage,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.HomeTeamID,false,AppConts.AppActiveLeague.toString()));
            Utilities.setTeamShirtImageView(vh.awayImage,Utilities.getTeamImageById(activity,entry.homeawayTeamForms.AwayTeamID,false,AppConts.AppActiveLeague.toString()));
            // Five form slots per side are filled in order: home slots 1 to 5, then away slots 1
            // to 5.
            Utilities.setFormForTextView(activity,vh.homeForm1,entry.homeawayTeamForms.HomeForm1);
            Utilities.setFormForTextView(activity,vh.homeForm2,entry.homeawayTeamForms.HomeForm2);
            Utilities.setFormForTextView(activity,vh.homeForm3,entry.homeawayTeamForms.HomeForm3);
            Utilities.setFormForTextView(activity,vh.homeForm4,entry.homeawayTeamForms.HomeForm4);
            Utilities.setFormForTextView(activity,vh.homeForm5,entry.homeawayTeamForms.HomeForm5);
            Utilities.setFormForTextView(activity,vh.awayForm1,entry.homeawayTeamForms.AwayForm1);
            Utilities.setFormForTextView(activity,vh.awayForm2,entry.homeawayTeamForms.AwayForm2);
            Utilities.setFormForTextView(activity,vh.awayForm3,entry.homeawayTeamForms.AwayForm3);
            Utilities.setFormForTextView(activity,vh.awayForm4,entry.homeawayTeamForms.AwayForm4);
            Utilities.setFormForTextView(activity,vh.awayForm5,entry.homeawayTeamForms.AwayForm5);
        }else if (holder instanceof VHolders.NewsHeaderHolder2){
            VHolders.NewsHeaderHolder2 vh = (VHolders.NewsHeaderHolder2) holder;
            vh.title.setText(Utilities.getEmptyOrWithValueString(entry.Title));
        }else if (holder instanceof VHolders.StandingsHeaderHolder1){
            VHolders.StandingsHeaderHolder1 vh = (VHolders.StandingsHeaderHolder1) holder;
            // Column labels come from string resources looked up by key, with "" passed as the
            // third argument.
            vh.pts.setText(Utilities.getStringResourceByKey(activity,"standings_pts",""));
            vh.gls.setText(Utilities.getStringResourceByKey(activity,"standings_gd",""));
            vh.pl.setText(Utilities.getStringResourceByKey(activity,"standings_pl",""));
            vh.teamName.setText(Utilities.getEmptyOrWithValueString(entry.Title));
        }else if (holder instanceof VHolders.StandingsHolder1){
            VHolders.StandingsHolder1 vh = (VHolders.StandingsHolder1) holder;
            // Without a standings payload the views are left untouched.
            if (entry != null && entry.stand!=null) {
                // The (int) cast drops any fractional part before the value becomes text, so a
                // floating-point 12.0 shows as "12".
                vh.pts.setText(Utilities.getEmptyOrWithValueString((int)entry.stand.Points+""));
                // Goals show as for:against, with each side summed over home and away games. Given
                // numeric fields, home-for 10 and away-for 7 against 4 and 5 give "17:9". The left
                // sum is evaluated before the ":" is concatenated, and the right sum is bracketed.
                vh.gls.setText(Utilities.getEmptyOrWithValueString(entry.stand.HomeGoalsFor+entry.stand.AwayGoalsFor+":"+(entry.stand.HomeGoalsAgainst+entry.stand.AwayGoalsAgainst)));
                vh.pl.setText(Utilities.getEmptyOrWithValueString((int)entry.stand.NumberOfGames+""));
                vh.teamName.setText(Utilities.getEmptyOrWithValueString(entry.stand.Team));
                vh.playerNumber.setText(Utilities.getEmptyOrWithValueString(entry.stand.Number+""));
            }
        }else if (holder instanceof VHolders.StatsHolder1){
            VHolders.StatsHolder1 vh = (VHolders.StatsHolder1) holder;
            if (entry.form!=null) {
                // The game date is converted from its stored form to a local date string with the
                // true flag, then passed through getEmptyOrWithValueString like the other fields.
                vh.title.setText(Utilities.getEmptyOrWithValueString(Utilities.formatEnToLocalDate4(entry.form.GameDate, true)));
                vh.timeScore.setText(Utilities.getEmptyOrWithValueString(entry.form.Score));
                vh.homeTeam.setText(Utilities.getEmptyOrWithValueString(entry.form.HomeTeam));
                vh.awayTeam.setText(Utilities.getEmptyOrWithValueString(entry.form.AwayTeam));
                vh.stadium.setText(Utilities.getEmptyOrWithValueString(entry.form.Stadium));
                vh.homeImage.setImageResource(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.form.HomeTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
                vh.awayImage.setImageResource(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.form.AwayTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
                vh.homeImage.setTag(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.form.HomeTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
                vh.awayImage.setTag(Utilities.getDrawableResourceByKey(activity,Utilities.getTeamImageById(activity,entry.form.AwayTeamID,false,AppConts.AppActiveLeague.toString()),"TEAM"));
                Utilities.setTeamShirtImageView(vh.homeImage,Utilities.getTeamImageById(activity,entry.form.HomeTeamID,false,AppConts.AppActiveLeague.toString()));
                Utilities.setTeamShirtImageView(vh.awayImage,Utilities.getTeamImageById(activity,entry.form.AwayTeamID,false,AppConts.AppActiveLeague.toString()));
            }
        }else if (holder instanceof VHolders.StatsHolder3){
            VHolders.StatsHolder3 vh = (VHolders.StatsHolder3) holder;
            if (entry.livescore!=null){
                vh.homeTeam.setText(Utilities.getEmptyOrWithValueString(entry.livescore.HomeTeam));
                // The draw column's label is a string resource, not a team name.
                vh.drawTeam.setText(Utilities.getStringResourceByKey(activity,"draw",""));
                vh.awayTeam.setText(Utilities.getEmptyOrWithValueString(entry.livescore.AwayTeam));
                // The message is hidden on every bind and is shown again only in the voted branch.
                vh.txtMessage.setVisibility(View.GONE);
                if (defaultPercentageColors==null) defaultPercentageColors = vh.homePercentage.getTextColors();
                vh.homePercentage.setTextColor(defaultPercentageColors);
                vh.drawPercentage.setTextColor(defaultPercentageColors);
                vh.awayPercentage.setTextColor(defaultPercentageColors);
                // Each of the three choice areas is tagged with this bind's adapter position.
                vh.relativeHomeWin.setTag(pos);
                vh.relativeDraw.setTag(pos);
                vh.relativeAwayWin.setTag(pos);
                // All shares stay 0 when there are no votes, which avoids dividing by zero.
                double homeWinShare = 0,drawShare=0,awayWinShare=0;
                int predictionVal = entry.livescore.Prediction1+entry.livescore.Prediction2+entry.livescore.PredictionX;
                if (predictionVal>0){
                    // Each share is rounded to a whole percent on its own, so the three may not
                    // total 100. For example, one vote each gives 33, 33 and 33, a total of 99.
                    homeWinShare =Math.round(entry.livescore.Prediction1/(double)predictionVal*100);
                    drawShare =Math.round(entry.livescore.PredictionX/(double)predictionVal*100);
                    awayWinShare = Math.round(entry.livescore.Prediction2/(double)predictionVal*100);
                }
                boolean gameVoted = Utilities.isGameVoted(activity,entry.livescore.GameID);
                // Results stay hidden and the bars are set to 0 unless the user has voted or the
                // status is exactly "FT". A null status counts as not finished.
                if (!gameVoted && (entry.livescore.GameStatus==null || !entry.livescore.GameStatus.equals("FT"))){
                    vh.homePercentage.setVisibility(View.GONE);
                    vh.drawPercentage.setVisibility(View.GONE);
                    vh.awayPercentage.setVisibility(View.GONE);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarHomeWin,vh.homePercentage,0);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarDraw,vh.drawPercentage,0);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarAwayWin,vh.awayPercentage,0);
                }else {
                    vh.homePercentage.setVisibility(View.VISIBLE);
                    vh.drawPercentage.setVisibility(View.VISIBLE);
                    vh.awayPercentage.setVisibility(View.VISIBLE);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarHomeWin,vh.homePercentage,(int)homeWinShare);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarDraw,vh.drawPercentage,(int)drawShare);
                    Utilities.setProgressOfProgressbarAndText(activity,vh.progressBarAwayWin,vh.awayPercentage,(int)awayWinShare);
                    if (gameVoted) {
                        //We must read our votes commit.
                        GameActionsEntry ge = AppSharedVars.sData.gameActionsMp.get(entry.livescore.GameID+AppConts.getMultiAppActiveCountryKeyword());
                        // The stored prediction "1", "2" or "X" selects the home, away or draw
                        // share for the message and turns that percentage blue. Any other value
                        // sets no text and no highlight.
                        if (ge.prediction.equals("1")){
                            // homeWinShare is a double, so a share of 33 prints as "33.0%".
                            vh.txtMessage.setText(Utilities.getStringResourceByKey(activity,"prediction_1","")+" "+homeWinShare+"% "+Utilities.getStringResourceByKey(activity,"prediction_2","")+" "+Utilities.getStringResourceByKey(activity,"prediction_3","")+" "+entry.livescore.HomeTeam);
                            vh.homePercentage.setTextColor(Color.BLUE);
                        }else if (ge.prediction.equals("2")){
                            vh.txtMessage.setText(Utilities.getStringResourceByKey(activity,"prediction_1","")+" "+awayWinShare+"% "+Utilities.getStringResourceByKey(activity,"prediction_2","")+" "+Utilities.getStringResourceByKey(activity,"prediction_3","")+" "+entry.livescore.AwayTeam);
                            vh.awayPercentage.setTextColor(Color.BLUE);
                        }else if (ge.prediction.equals("X")){
                            // A draw message ends with the prediction_4 resource instead of a team
                            // name.
                            vh.txtMessage.setText(Utilities.getStringResourceByKey(activity,"prediction_1","")+" "+drawShare+"% "+Utilities.getStringResourceByKey(activity,"prediction_2","")+" "+Utilities.getStringResourceByKey(activity,"prediction_4",""));
                            vh.drawPercentage.setTextColor(Color.BLUE);
                        }
                        vh.txtMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
