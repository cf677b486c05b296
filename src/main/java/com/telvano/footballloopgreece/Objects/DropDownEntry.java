/*
 * A team row for a dropdown list bound through AppAdapter, holding a team name, a team ID and a
 * drawable resource. Binding a SpinnerHolder2 shows the name and the image.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class DropDownEntry extends BaseEntry {
    public String TeamName = null;
    /**
     * TeamId stays 0 and TeamName stays null when the one-argument constructor is used.
     */
    public int TeamId = 0;
    public int ImageRes;
    public int Id;

    public DropDownEntry(int a_LayoutID) {
        this.layoutID = a_LayoutID;
    }

    public DropDownEntry(int a_LayoutID, String a_TeamName, int a_TeamID, int a_ImageRes) {
        layoutID = a_LayoutID;
        TeamName = a_TeamName;
        TeamId = a_TeamID;
        ImageRes = a_ImageRes;
    }

    @Override
    public void onBindViewHolder(Activity context, AppAdapter adapter, RecyclerView.ViewHolder vh, int pos) {
        super.onBindViewHolder(context,adapter, vh, pos);
        DropDownEntry entry = (DropDownEntry) adapter.list.get(pos);

        if (vh instanceof VHolders.SpinnerHolder2) {
            VHolders.SpinnerHolder2 vh2 = (VHolders.SpinnerHolder2) vh;
            // The resource ID is set as both the image and the view's tag. A non-null shirt_name
            // then goes to setTeamShirtImageView, which runs after the default image has been set.
            vh2.teamImage.setImageResource(entry.ImageRes);
            vh2.teamImage.setTag(entry.ImageRes);
            if (entry.shirt_name != null)
                Utilities.setTeamShirtImageView(vh2.teamImage, entry.shirt_name);

            vh2.teamName.setText(entry.TeamName);
        }
    }
}
