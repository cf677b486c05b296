/*
 * Binds one standings-list item to a RecyclerView holder, and the holder's runtime type decides
 * which fields are filled. Header holders get column labels from string resources plus the title.
 * Table rows fill points, goal difference, games played, number and team name from the row list
 * through JSON_Standings index constants. Legend holders show a drawable and a description.
 * Landscape header and row holders add win, draw and loss columns, and the landscape row also sets
 * a background drawable from the row's ImageId cell.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.StandingsHeaderHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.StandingsHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.StandingsLandHeaderHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.StandingsLandHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.StandingsLegendHolder1;

import java.util.List;

public class StandingsEntry extends BaseEntry {
    public StandingsEntry() {};

    public StandingsEntry(int layoutID) {
        this.layoutID = layoutID;
    }

    public StandingsEntry(int layoutID, String title) {
        this.layoutID = layoutID;
        this.title = title;
    }

    /**
     * Row form: row must have an element at every JSON_Standings index the bind reads, or List.get
     * throws.
     */
    public StandingsEntry(int layoutID, String section, List<String> row) {
        this.layoutID = layoutID;
        this.section = section;
        this.row = row;
    }

    /**
     * Legend form: only this constructor sets legImageId and legDescName; entries built any other
     * way keep legImageId at 0 and legDescName null.
     */
    public StandingsEntry(int layoutID, int legImageId, String legDescName) {
        this.layoutID = layoutID;
        this.legImageId = legImageId;
        this.legDescName = legDescName;
    }

    public String title;

    public List<String> row;

    public String section;

    public int legImageId;

    public String legDescName;

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity mContext, final AppAdapter appAdapter, RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(mContext, appAdapter, holder, position);

        // Reads the entry at position from the adapter's list rather than this, so a
        // non-StandingsEntry at that position makes the cast throw.
        StandingsEntry swe = (StandingsEntry) appAdapter.list.get(position);

        if (holder instanceof StandingsHeaderHolder1) {
            StandingsHeaderHolder1 vh = (StandingsHeaderHolder1)holder;

            // The portrait header labels three columns; its gls column takes the goal-difference
            // string, matching the row holder, which fills gls with GoalDifference.
            vh.pts.setText(Utilities.getStringResourceByKey(mContext, "standings_pts", ""));
            vh.gls.setText(Utilities.getStringResourceByKey(mContext, "standings_gd", ""));
            vh.pl.setText(Utilities.getStringResourceByKey(mContext, "standings_pl", ""));
            vh.teamName.setText(Utilities.getEmptyOrWithValueString(swe.title));
        } else if (holder instanceof StandingsLandHeaderHolder1) {
            StandingsLandHeaderHolder1 vh = (StandingsLandHeaderHolder1)holder;

            vh.pts.setText(Utilities.getStringResourceByKey(mContext, "standings_pts", ""));
            vh.gd.setText(Utilities.getStringResourceByKey(mContext, "standings_gd", ""));
            vh.pl.setText(Utilities.getStringResourceByKey(mContext, "standings_pl", ""));
            // Landscape adds loss, draw and win labels, matching the l, d and w cells filled by
            // StandingsLandHolder1.
            vh.l.setText(Utilities.getStringResourceByKey(mContext, "standings_loss", ""));
            vh.d.setText(Utilities.getStringResourceByKey(mContext, "standings_draw", ""));
            vh.w.setText(Utilities.getStringResourceByKey(mContext, "standings_win", ""));
            vh.teamName.setText(Utilities.getEmptyOrWithValueString(swe.title));
        } else if (holder instanceof StandingsHolder1) {
            StandingsHolder1 vh = (StandingsHolder1)holder;

            // A null row binds nothing, so a reused holder keeps its previous team's values.
            if (swe.row != null) {
                vh.pts.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Points)));
                vh.gls.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.GoalDifference)));
                vh.pl.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Games)));
                vh.teamName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.TeamName)));
                vh.playerNumber.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Number)));
            }
        }  else if (holder instanceof StandingsLandHolder1) {
            StandingsLandHolder1 vh = (StandingsLandHolder1)holder;

            if (swe.row != null) {
                vh.pts.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Points)));
                vh.gd.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.GoalDifference)));
                vh.pl.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Games)));
                vh.l.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Loses)));
                vh.d.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Ties)));
                vh.w.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Wins)));
                vh.teamName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.TeamName)));
                vh.playerNumber.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_Standings.Number)));

                // The ImageId cell must hold decimal integer text: "12" is parsed to 12 and passed
                // on as a drawable id, while an empty or non-numeric cell makes Integer.parseInt
                // throw NumberFormatException during binding.
                vh.linearTeamNumber.setBackground(Utilities.getDrawableImageByID(mContext, Integer.parseInt(swe.row.get(JSON_CONS.JSON_Standings.ImageId))));
            }
        } else if (holder instanceof StandingsLegendHolder1) {
            StandingsLegendHolder1 vh = (StandingsLegendHolder1)holder;

            // Uses the two fields that only the legend constructor sets.
            vh.linearLegend.setBackground(Utilities.getDrawableImageByID(mContext, swe.legImageId));
            vh.legendDesc.setText(Utilities.getEmptyOrWithValueString(swe.legDescName));
        }
    }
}
