/*
 * Holds one row of a top-scorers list, either a header with two titles or a data row of strings
 * read by index constants from JSON_CONS.JSON_TopScorers. Binding branches on the holder's class.
 * Data rows fill rank, goals, the two name columns and the team logo.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import java.util.List;

public class TopScorers extends BaseEntry {
    public List<String> row;
    public String title1,title2,section;
    public TopScorers(){}
    public TopScorers(int layout){
        this.layoutID = layout;
    }
    public TopScorers(int layout,String _title1,String _title2){
        this.layoutID = layout;
        title1 = _title1;
        title2 = _title2;
    }
    public TopScorers(int layout, String _section, List<String> _row){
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
        final TopScorers entry = (TopScorers) parentAdapter.list.get(pos);
        // Header rows show title1 over the name column and title2 over the goals column.
        if (holder instanceof VHolders.TopScorersHolder1){
            VHolders.TopScorersHolder1 vh = (VHolders.TopScorersHolder1) holder;
            vh.title.setText(Utilities.getEmptyOrWithValueString(entry.title1));
            vh.gls.setText(Utilities.getEmptyOrWithValueString(entry.title2));
        }else if (holder instanceof VHolders.TopScorersHolder2){
            VHolders.TopScorersHolder2 vh = (VHolders.TopScorersHolder2) holder;
            // Only the section constructor sets row. Index constants must fall within the list, or
            // get throws.
            if (entry.row!=null) {
                vh.rateId.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_TopScorers.PlayerNumber)));
                vh.gls.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_TopScorers.Goals)));
                vh.teamName.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_TopScorers.PlayerName)));
                vh.playerposition.setText(Utilities.getEmptyOrWithValueString(entry.row.get(JSON_CONS.JSON_TopScorers.TeamName)));
                // The logo key is the row's TeamLogo value with the active league's image
                // extension appended. That single key drives the drawable, the tag and the shirt
                // image below.
                String logo = entry.row.get(JSON_CONS.JSON_TopScorers.TeamLogo)+AppConts.getImageExtension(activity,AppConts.AppActiveLeague.toString());
                vh.teamImage.setImageResource(Utilities.getDrawableResourceByKey(activity,Utilities.getEmptyOrWithValueString(logo),"TEAM"));
                vh.teamImage.setTag(Utilities.getDrawableResourceByKey(activity,Utilities.getEmptyOrWithValueString(logo),"TEAM"));
                // The shirt image is applied only when the processed key is not null.
                if (Utilities.getEmptyOrWithValueString(logo)!=null)
                Utilities.setTeamShirtImageView(vh.teamImage,Utilities.getEmptyOrWithValueString(logo));
            }
        }
    }
}
