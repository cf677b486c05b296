/*
 * Supplies the rows of the referee screens to the shared list adapter. Each instance is either a
 * header row with up to three titles or a data row holding a section name and a list of string
 * cells. The constructor's layout id is returned by layoutId and picks the view holder.
 * onBindViewHolder then tests which holder class it received and fills that holder's views from
 * the titles or from fixed positions in row.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import java.util.List;

public class RefereeEntry extends BaseEntry {
    /**
     * title1 to title3 feed the header holders; section is stored but not read by the binding
     * code.
     */
    public String title1, title2, title3, section;
    /**
     * Cells of one table row, read by index through the JSON_CONS constants, so their order must
     * match those constants.
     */
    public List<String> row;

    /**
     * No-arg constructor leaves layoutID at its inherited value and every field null.
     */
    public RefereeEntry() {
    }


    public RefereeEntry(int v) {
        layoutID = v;
    }

    public RefereeEntry(int v, String l_title1, String l_title2) {
        layoutID = v;
        title1 = l_title1;
        title2 = l_title2;
    }

    public RefereeEntry(int v, String l_title1, String l_title2, String l_title3) {
        layoutID = v;
        title1 = l_title1;
        title2 = l_title2;
        title3 = l_title3;
    }

    /**
     * Data-row constructor; the list is stored as passed, not copied here.
     */
    public RefereeEntry(int v, String l_section, List<String> l_row) {
        layoutID = v;
        section = l_section;
        row = l_row;
    }


    @Override
    public int layoutId() {
        return layoutID;
    }

    /**
     * Chooses the branch by the runtime holder class, not by layoutID, so a holder whose class
     * matches no branch is left with only the base binding.
     */
    @Override
    public void onBindViewHolder(Activity ctx, AppAdapter self, RecyclerView.ViewHolder holder, int pos) {
        super.onBindViewHolder(ctx, self, holder, pos);
        // Reads the entry from the adapter list at pos rather than using this object.
        RefereeEntry entry = (RefereeEntry) self.list.get(pos);

        // The four header holders use only title1 to title3; each unused title is ignored.
        if (holder instanceof VHolders.RefereesHeaderHolder1) {
            VHolders.RefereesHeaderHolder1 Hold = (VHolders.RefereesHeaderHolder1) holder;
            Hold.fixtTitle.setText(Utilities.getEmptyOrWithValueString(entry.title1));
            Hold.refereeTitle.setText(Utilities.getEmptyOrWithValueString(entry.title2));
        } else if (holder instanceof VHolders.RefereesHeaderHolder2) {
            VHolders.RefereesHeaderHolder2 Hold = (VHolders.RefereesHeaderHolder2) holder;
            Hold.title.setText(Utilities.getEmptyOrWithValueString(entry.title1));
        } else if (holder instanceof VHolders.RefereesHeaderHolder3) {
            VHolders.RefereesHeaderHolder3 Hold = (VHolders.RefereesHeaderHolder3) holder;
            Hold.total.setText(Utilities.getEmptyOrWithValueString(entry.title1));
            Hold.overview.setText(Utilities.getEmptyOrWithValueString(entry.title2));
        } else if (holder instanceof VHolders.RefereesHeaderHolder4) {
            VHolders.RefereesHeaderHolder4 Hold = (VHolders.RefereesHeaderHolder4) holder;
            Hold.total.setText(Utilities.getEmptyOrWithValueString(entry.title1));
            Hold.average.setText(Utilities.getEmptyOrWithValueString(entry.title2));
            Hold.overview.setText(Utilities.getEmptyOrWithValueString(entry.title3));
        } else if (holder instanceof VHolders.RefereesHolder1) {
            // Data-row branches skip all text when row is null. A row shorter than the highest
            // index read throws IndexOutOfBoundsException from List.get.
            VHolders.RefereesHolder1 Hold = (VHolders.RefereesHolder1) holder;
            if (entry.row != null) {
                Hold.games.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereesTable.NumberOfGames)));
                Hold.redCards.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereesTable.RedCards)));
                Hold.yellowCards.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereesTable.YellowCards)));
                Hold.refereeName.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereesTable.Name)));
            }
        } else if (holder instanceof VHolders.RefereesHolder2) {
            VHolders.RefereesHolder2 Hold = (VHolders.RefereesHolder2) holder;
            if (entry.row != null) {
                // Each cell is written to the view of the same meaning, so AwayGames goes to
                // awaywin and HomeGames to homewin.
                Hold.total.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection1.Total)));
                Hold.awaywin.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection1.AwayGames)));
                Hold.draw.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection1.TieGames)));
                Hold.homewin.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection1.HomeGames)));
                String sentence = Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection1.SummaryName));
                // a leading '^' marks a string resource key
                if (sentence != null && sentence.startsWith("^") && sentence.length() >= 2){
                    // For "^abc" the key becomes "abc", which is looked up as a string resource
                    // with "" as the fallback. A lone "^" fails the length check and is shown as
                    // is.
                    String keyString = sentence.substring(1);
                    sentence = Utilities.getStringResourceByKey(ctx, keyString, "");
                }
                Hold.overview.setText(Utilities.getEmptyOrWithValueString(sentence));
            }
        } else if (holder instanceof VHolders.RefereesHolder3) {
            VHolders.RefereesHolder3 Hold = (VHolders.RefereesHolder3) holder;
            if (entry.row != null) {
                Hold.total.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection2.Total)));
                Hold.average.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection2.Avg)));
                String sentence = Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection2.SummaryName));
                // Same '^' rule as the section above, applied to the summary cell.
                if (sentence != null && sentence.startsWith("^") && sentence.length() >= 2){
                    String keyString = sentence.substring(1);
                    sentence = Utilities.getStringResourceByKey(ctx, keyString, "");
                }
                Hold.summary.setText(Utilities.getEmptyOrWithValueString(sentence));
            }
        } else if (holder instanceof VHolders.RefereesHolder4) {
            VHolders.RefereesHolder4 Hold = (VHolders.RefereesHolder4) holder;
            if (entry.row != null) {
                // Cells named Top fill the home views and cells named Bottom fill the away views.
                Hold.dateTxtView.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.GameDate)));
                Hold.yellowcardsHome.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.YellowCardsTop)));
                Hold.redcardsHome.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.RedCardsTop)));
                Hold.goalsHome.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.GamesTop)));
                Hold.teamNameHome.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.TeamTop)));

                Hold.yellowcardsAway.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.YellowCardsBottom)));
                Hold.redcardsAway.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.RedCardsBottom)));
                Hold.goalsAway.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.GamesBottom)));
                Hold.teamNameAway.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.TeamBottom)));
                // The image key is the raw team id cell joined to the image extension of the
                // active league. A null cell turns into the text "null" by Java string joining,
                // before getEmptyOrWithValueString is applied.
                String homeId = entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.TeamIDTop) + AppConts.getImageExtension(ctx,
                        AppConts.AppActiveLeague.toString());
                String awayId = entry.row.get(JSON_CONS.JSON_RefereeDetailsSection3.TeamIDBottom) + AppConts.getImageExtension(ctx,
                        AppConts.AppActiveLeague.toString());
                // The built key is resolved to a drawable in the "TEAM" group and set straight on
                // the image view.
                Hold.teamImgViewHome.setImageResource(Utilities.getDrawableResourceByKey(ctx, Utilities.getEmptyOrWithValueString(homeId), "TEAM"));
                Hold.teamImgViewAway.setImageResource(Utilities.getDrawableResourceByKey(ctx, Utilities.getEmptyOrWithValueString(awayId), "TEAM"));
            }
        }
    }
}
