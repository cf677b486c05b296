/*
 * Holds one row of a team-statistics table, either a header with four column titles or a data row
 * of strings read by index constants from JSON_CONS.JSON_Stats. onBindViewHolder reads the entry
 * at the given position from the adapter list and fills the total, away, home and summary columns
 * according to the holder's class.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import java.util.List;

public class TeamStatsEntry extends BaseEntry {
    public List<String> row;
    public String title1,title2,title3,title4,section;
    public TeamStatsEntry(){}
    public TeamStatsEntry(int layout){
        this.layoutID = layout;
    }
    public TeamStatsEntry(int layout,String _title1,String _title2,String _title3,String _title4){
        this.layoutID = layout;
        title1 = _title1;
        title2 = _title2;
        title3 = _title3;
        title4 = _title4;
    }

    public TeamStatsEntry(int layout,String _section,List<String> _row){
        this.layoutID = layout;
        section = _section;
        row=_row;
    }
    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, final AppAdapter parentAdapter, @NonNull RecyclerView.ViewHolder holder, final int pos) {
        super.onBindViewHolder(activity, parentAdapter, holder, pos);
        final TeamStatsEntry entry = (TeamStatsEntry) parentAdapter.list.get(pos);
        if (holder instanceof VHolders.TeamStatsHeaderHolder1){
            VHolders.TeamStatsHeaderHolder1 vh = (VHolders.TeamStatsHeaderHolder1) holder;
            // The header columns line up with the data columns: title1 sits over totals, title2
            // over Away, title3 over Home and title4 over the summary.
            vh.total.setText(Utilities.getEmptyOrWithValueString(entry.title1));
            vh.ektos.setText(Utilities.getEmptyOrWithValueString(entry.title2));
            vh.entos.setText(Utilities.getEmptyOrWithValueString(entry.title3));
            vh.mesosoros.setText(Utilities.getEmptyOrWithValueString(entry.title4));
        }else if (holder instanceof VHolders.TeamStatsHolder1){
            VHolders.TeamStatsHolder1 vh = (VHolders.TeamStatsHolder1) holder;
            // Only the section constructor sets row. Every index constant must lie inside the
            // list, or get throws.
            if (entry.row!=null) {
                vh.total.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_Stats.Totals)));
                vh.ektos.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_Stats.Away)));
                vh.entos.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_Stats.Home)));
                String tempSummary = Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_Stats.Summary));//this may be a string key!
                String finalString = tempSummary;
                // A summary beginning with "^" is a string-resource key, so "^key_name" looks up
                // "key_name". A lone "^" fails the length check and is shown as it stands.
                if (tempSummary !=null && tempSummary.startsWith("^") && tempSummary.length()>=2)
                    finalString = Utilities.getStringResourceByKey(activity,tempSummary.substring(1),"");
                vh.mesosoros.setText(finalString);
            }
        }
    }
}
