/*
 * Represents one row of the match lineups list. Depending on the constructor, it carries a match
 * header (LiveScore), a pair of home and away players, or an error title. onBindViewHolder copies
 * these into the VHolders holder created for the row's layoutID, reading the row back from
 * mAdapter.list at the bound position. Header team images come from a key computed by
 * Utilities.getTeamImageById for the league in AppConts.AppActiveLeague.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScoreLineups;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class LineupPlayersEntry extends BaseEntry {
    /**
     * Either side may be null. Binding then blanks that side's number and name instead of failing.
     */
    public LiveScoreLineups homeScoreLineup;
    public LiveScoreLineups awayScoreLineup;
    public LiveScore liveScore;
    /**
     * Text for the error row, set only by the String constructor and shown by GenericErrorHolder1.
     */
    public String Title;

    public LineupPlayersEntry(int layoutID) {
        this.layoutID = layoutID;
    }

    public LineupPlayersEntry(int layoutID, LiveScoreLineups homeScoreLineup, LiveScoreLineups awayScoreLineup) {
        this.layoutID = layoutID;
        this.homeScoreLineup = homeScoreLineup;
        this.awayScoreLineup = awayScoreLineup;
    }

    public LineupPlayersEntry(int layoutID, LiveScore liveScore) {
        this.layoutID = layoutID;
        this.liveScore = liveScore;
    }

    public LineupPlayersEntry(int layoutID, String title) {
        this.layoutID = layoutID;
        this.Title = title;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity activity, AppAdapter mAdapter, RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(activity, mAdapter, holder, position);

        // The row is taken from the adapter list, not from this, and cast. A different entry type
        // at that index throws ClassCastException.
        LineupPlayersEntry item = (LineupPlayersEntry) mAdapter.list.get(position);

        if (holder instanceof VHolders.LineupsHeaderHolder1) {
            VHolders.LineupsHeaderHolder1 lineupsHeaderHolder = ((VHolders.LineupsHeaderHolder1) holder);

            // The header needs liveScore, which only the LiveScore constructor sets. Rows built
            // any other way leave it null, and this line throws.
            lineupsHeaderHolder.homeTeam.setText(Utilities.getEmptyOrWithValueString(item.liveScore.HomeTeam));
            lineupsHeaderHolder.awayTeam.setText(Utilities.getEmptyOrWithValueString(item.liveScore.AwayTeam));

            // The image id takes two steps: getTeamImageById turns the team ID and active league
            // into a key, then getDrawableResourceByKey resolves that key with "TEAM". The same
            // calls repeat for the tag and the shirt call, so all three use matching inputs.
            lineupsHeaderHolder.homeImage.setImageResource(Utilities.getDrawableResourceByKey(activity, Utilities.getTeamImageById(activity, item.liveScore.HomeTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            lineupsHeaderHolder.awayImage.setImageResource(Utilities.getDrawableResourceByKey(activity, Utilities.getTeamImageById(activity, item.liveScore.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));

            lineupsHeaderHolder.homeImage.setTag(Utilities.getDrawableResourceByKey(activity, Utilities.getTeamImageById(activity, item.liveScore.HomeTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));
            lineupsHeaderHolder.awayImage.setTag(Utilities.getDrawableResourceByKey(activity, Utilities.getTeamImageById(activity, item.liveScore.AwayTeamID, false, AppConts.AppActiveLeague.toString()), "TEAM"));

            // Runs after setImageResource and setTag, so anything it sets on the view is applied
            // last.
            Utilities.setTeamShirtImageView(lineupsHeaderHolder.homeImage, Utilities.getTeamImageById(activity, item.liveScore.HomeTeamID, false, AppConts.AppActiveLeague.toString()));
            Utilities.setTeamShirtImageView(lineupsHeaderHolder.awayImage, Utilities.getTeamImageById(activity, item.liveScore.AwayTeamID, false, AppConts.AppActiveLeague.toString()));
        } else if (holder instanceof VHolders.LineupsHolder1) {
            VHolders.LineupsHolder1 lineupsHolder = ((VHolders.LineupsHolder1) holder);

            // An absent side clears both texts to "", so a recycled holder does not keep the
            // previous row's player.
            if (item.homeScoreLineup != null) {
                lineupsHolder.homePlayerNumber.setText(item.homeScoreLineup.PlayerNumber);
                lineupsHolder.homeName.setText(item.homeScoreLineup.PlayerName);
            } else {
                lineupsHolder.homePlayerNumber.setText("");
                lineupsHolder.homeName.setText("");
            }

            if (item.awayScoreLineup != null) {
                lineupsHolder.awayPlayerNumber.setText(item.awayScoreLineup.PlayerNumber);
                lineupsHolder.awayName.setText(item.awayScoreLineup.PlayerName);
            } else {
                lineupsHolder.awayPlayerNumber.setText("");
                lineupsHolder.awayName.setText("");
            }
        } else if (holder instanceof VHolders.GenericErrorHolder1) {
            VHolders.GenericErrorHolder1 genericErrorHolder = ((VHolders.GenericErrorHolder1) holder);
            genericErrorHolder.errorTextView.setText(Utilities.getEmptyOrWithValueString(item.Title));
        }
    }
}
