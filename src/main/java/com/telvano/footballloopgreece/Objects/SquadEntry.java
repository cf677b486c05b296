/*
 * Binds one squad-list item to a RecyclerView holder, and the holder's runtime type decides what
 * gets filled: portrait or landscape section headers, and portrait or landscape player rows.
 * Headers read title. Player rows read section plus the row list of cell strings, which they look
 * up by JSON_CONS index constants. A title or section equal to "Coach" hides the statistics
 * columns, and any other value shows them. Landscape variants follow the same pattern and add
 * substitution and starting-lineup columns.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.SquadHeaderHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.SquadHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.SquadLandHeaderHolder1;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders.SquadLandHolder1;

import java.util.List;

public class SquadEntry extends BaseEntry {

    public SquadEntry() {};

    /**
     * Sets only the layout id, so title, row and section stay null: a header bind then shows the
     * non-coach column set, and a row bind fills nothing.
     */
    public SquadEntry(int layoutID) {
        this.layoutID = layoutID;
    }

    /**
     * Header form: title is compared with "Coach" when bound through a header holder.
     */
    public SquadEntry(int layoutID, String title) {
        this.layoutID = layoutID;
        this.title = title;
    }

    /**
     * Row form: section picks the coach or player column set, and row holds the cell strings
     * indexed by JSON_CONS constants, so it must have an element at every index the bind reads or
     * List.get throws.
     */
    public SquadEntry(int layoutID, String section, List<String> row) {
        this.layoutID = layoutID;
        this.section = section;
        this.row = row;
    }

    public String title;

    public List<String> row;

    public String section;

    /**
     * Returns the layout id stored by a constructor; the no-argument constructor leaves it at
     * whatever BaseEntry holds.
     */
    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity mContext, final AppAdapter appAdapter, RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(mContext, appAdapter, holder, position);

        // Reads the entry at position from the adapter's list rather than using this, so the item
        // at a squad position must be a SquadEntry or the cast throws ClassCastException.
        SquadEntry swe = (SquadEntry) appAdapter.list.get(position);

        // Each branch sets every toggled column both ways because RecyclerView reuses holders: a
        // holder last bound to the coach header would otherwise keep its hidden columns when
        // rebound to a player section. INVISIBLE rather than GONE keeps each column's space, so
        // the layout keeps its alignment.
        if (holder instanceof SquadHeaderHolder1) {
            SquadHeaderHolder1 vh = (SquadHeaderHolder1)holder;

            // The match is exact and case-sensitive: a title of "Coach" shows the localised
            // "coach" string with the stats hidden, while "coach" or null falls to the else branch
            // and is shown as given with all columns.
            if (swe.title != null && swe.title.equals("Coach")) {
                vh.relativeRedcards.setVisibility(View.INVISIBLE);
                vh.relativeYellowcards.setVisibility(View.INVISIBLE);
                vh.relativeGoals.setVisibility(View.INVISIBLE);
                vh.relativeTotalMinutes.setVisibility(View.INVISIBLE);

                vh.title.setText(Utilities.getStringResourceByKey(mContext, "coach", ""));
            } else {
                vh.relativeRedcards.setVisibility(View.VISIBLE);
                vh.relativeYellowcards.setVisibility(View.VISIBLE);
                vh.relativeGoals.setVisibility(View.VISIBLE);
                vh.relativeTotalMinutes.setVisibility(View.VISIBLE);

                vh.title.setText(Utilities.getEmptyOrWithValueString(swe.title));
            }
        } else if (holder instanceof SquadLandHeaderHolder1) {
            SquadLandHeaderHolder1 vh = (SquadLandHeaderHolder1)holder;

            if (swe.title != null && swe.title.equals("Coach")) {
                vh.relativeRedcards.setVisibility(View.INVISIBLE);
                vh.relativeYellowcards.setVisibility(View.INVISIBLE);
                vh.relativeGoals.setVisibility(View.INVISIBLE);
                vh.relativeTotalMinutes.setVisibility(View.INVISIBLE);
                vh.relativeNumSubstitutions.setVisibility(View.INVISIBLE);
                vh.relativeNumStartingLineups.setVisibility(View.INVISIBLE);

                vh.title.setText(Utilities.getStringResourceByKey(mContext, "coach", ""));
            } else {
                vh.relativeRedcards.setVisibility(View.VISIBLE);
                vh.relativeYellowcards.setVisibility(View.VISIBLE);
                vh.relativeGoals.setVisibility(View.VISIBLE);
                vh.relativeTotalMinutes.setVisibility(View.VISIBLE);
                vh.relativeNumSubstitutions.setVisibility(View.VISIBLE);
                vh.relativeNumStartingLineups.setVisibility(View.VISIBLE);

                vh.title.setText(Utilities.getEmptyOrWithValueString(swe.title));
            }
        } else if (holder instanceof SquadHolder1) {
            SquadHolder1 vh = (SquadHolder1)holder;

            // With a null row or section nothing is bound, so a reused holder keeps the text and
            // visibility from its previous item.
            if (swe.row != null && swe.section != null) {
                // A coach row sets only the name, read at the JSON_SquadCoach.Name index; the
                // other cells keep stale text but are hidden.
                if (swe.section.equals("Coach")) {
                    vh.playerName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadCoach.Name)));

                    vh.playerId.setVisibility(View.INVISIBLE);
                    vh.redcards.setVisibility(View.INVISIBLE);
                    vh.yellowcards.setVisibility(View.INVISIBLE);
                    vh.goals.setVisibility(View.INVISIBLE);
                    vh.totalminutes.setVisibility(View.INVISIBLE);
                } else {
                    vh.playerId.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Number)));
                    vh.redcards.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.RedCards)));
                    vh.yellowcards.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.YellowCards)));
                    vh.goals.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Goals)));
                    vh.totalminutes.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.TotalTime)));
                    vh.playerName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Name)));

                    // Restores the columns that a previous coach binding of this holder may have
                    // hidden.
                    vh.playerId.setVisibility(View.VISIBLE);
                    vh.redcards.setVisibility(View.VISIBLE);
                    vh.yellowcards.setVisibility(View.VISIBLE);
                    vh.goals.setVisibility(View.VISIBLE);
                    vh.totalminutes.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof SquadLandHolder1) {
            SquadLandHolder1 vh = (SquadLandHolder1)holder;

            // Same guard as the portrait row: nothing is rebound when row or section is null.
            if (swe.row != null && swe.section != null) {
                if (swe.section.equals("Coach")) {
                    vh.playerName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadCoach.Name)));

                    vh.playerId.setVisibility(View.INVISIBLE);
                    vh.redcards.setVisibility(View.INVISIBLE);
                    vh.yellowcards.setVisibility(View.INVISIBLE);
                    vh.goals.setVisibility(View.INVISIBLE);
                    vh.totalminutes.setVisibility(View.INVISIBLE);
                    vh.numsubstitutions.setVisibility(View.INVISIBLE);
                    vh.numstartinglineups.setVisibility(View.INVISIBLE);
                } else {
                    vh.playerId.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Number)));
                    vh.redcards.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.RedCards)));
                    vh.yellowcards.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.YellowCards)));
                    vh.goals.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Goals)));
                    vh.playerName.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Name)));
                    vh.totalminutes.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.TotalTime)));
                    // Landscape-only columns: substitutions and starting lineups, read at the
                    // Substitue and Startup indexes.
                    vh.numsubstitutions.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Substitue)));
                    vh.numstartinglineups.setText(Utilities.getEmptyOrWithValueString(swe.row.get(JSON_CONS.JSON_SquadPlayers.Startup)));

                    vh.playerId.setVisibility(View.VISIBLE);
                    vh.redcards.setVisibility(View.VISIBLE);
                    vh.yellowcards.setVisibility(View.VISIBLE);
                    vh.goals.setVisibility(View.VISIBLE);
                    vh.totalminutes.setVisibility(View.VISIBLE);
                    vh.numsubstitutions.setVisibility(View.VISIBLE);
                    vh.numstartinglineups.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
