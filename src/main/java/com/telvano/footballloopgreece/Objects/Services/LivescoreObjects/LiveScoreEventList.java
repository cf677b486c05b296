/*
 * Represents one row of a live-score event list and binds it into a RecyclerView row. The
 * adapter's list supplies the entry at the bound position. The concrete view holder type then
 * picks what is shown: two holder types get the minute badge, event icon and player lines, while
 * the rest show only Title. The layout ID given at construction is what layoutId returns.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class LiveScoreEventList extends BaseEntry
{
    /**
     * Title is the only text shown by LivescoreHolder3, LivescoreHolder4, LivescoreHolder5 and the
     * generic error holder.
     */
    public String Title;
    public byte Minute;
    public String Player;
    public String SubsPlayer;
    public String GoalClip;
    public byte CardType;
    public String Result;
    public boolean isHomeTeam;
    public boolean isGoal;

    /**
     * Used for event rows, where Title stays unset.
     */
    public LiveScoreEventList(int layoutID)
    {
        this.layoutID = layoutID;
    }

    /**
     * Used for rows that show only a text line, such as the title-only holder types.
     */
    public LiveScoreEventList(int layoutID,  String title)
    {
        this.layoutID = layoutID;
        this.Title = title;
    }

    @Override
    public int layoutId()
    {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, final AppAdapter appAdapter, RecyclerView.ViewHolder viewHolder, final int position)
    {
        super.onBindViewHolder(activity, appAdapter, viewHolder, position);

        LiveScoreEventList obj = (LiveScoreEventList)appAdapter.list.get(position);

        if(viewHolder instanceof VHolders.LivescoreHolder1)
        {
            VHolders.LivescoreHolder1 holder = (VHolders.LivescoreHolder1)viewHolder;

            // The badge background is picked from the event minute, and the minute is printed as
            // text too, so an event at minute 45 shows 45.
            int backgroundResrc = Utilities.getLivescoreImageCircleResource(activity, obj.Minute);
            holder.playerNumberLinear.setBackgroundResource(backgroundResrc);

            holder.playerNumber.setText(Utilities.getEmptyOrWithValueString(String.valueOf(obj.Minute)));
            holder.playerName1.setText(Utilities.getEmptyOrWithValueString(obj.Player));
            holder.gameImage.setImageResource(Utilities.getLivescoreEventImageResource(activity, Utilities.determineLiveScoreEventType(activity, obj)));
            // The second line is first written as the replaces caption plus SubsPlayer and handed
            // to showOrHideSubstitution; when SubsPlayer is non-empty it is rewritten below.
            holder.playerName2.setText(Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(activity, "replaces", "") + " " + obj.SubsPlayer));

            Utilities.showOrHideSubstitution(obj, holder.playerName2);

            // For substitutions the incoming player is shown first
            if (!Utilities.isNullOrEmpty(obj.SubsPlayer))
            {
                // Example: Player A and SubsPlayer B end up as line one B and line two the
                // replaces caption followed by A.
                holder.playerName1.setText(Utilities.getEmptyOrWithValueString(obj.SubsPlayer));
                holder.playerName2.setText(Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(activity, "replaces", "") + " " + obj.Player));
            }
        }
        else if(viewHolder instanceof VHolders.LivescoreHolder2)
        {
            // Same binding as the first event holder, line for line, so a change to one branch has
            // to be made in the other as well.
            VHolders.LivescoreHolder2 holder = (VHolders.LivescoreHolder2)viewHolder;
            int backgroundResrc = Utilities.getLivescoreImageCircleResource(activity, obj.Minute);
            holder.playerNumberLinear.setBackgroundResource(backgroundResrc);

            holder.playerNumber.setText(Utilities.getEmptyOrWithValueString(String.valueOf(obj.Minute)));
            holder.playerName1.setText(Utilities.getEmptyOrWithValueString(obj.Player));
            holder.gameImage.setImageResource(Utilities.getLivescoreEventImageResource(activity, Utilities.determineLiveScoreEventType(activity, obj)));
            holder.playerName2.setText(Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(activity, "replaces", "") + " " + obj.SubsPlayer));

            Utilities.showOrHideSubstitution(obj, holder.playerName2);

            if (!Utilities.isNullOrEmpty(obj.SubsPlayer))
            {
                holder.playerName1.setText(Utilities.getEmptyOrWithValueString(obj.SubsPlayer));
                holder.playerName2.setText(Utilities.getEmptyOrWithValueString(Utilities.getStringResourceByKey(activity, "replaces", "") + " " + obj.Player));
            }
        }
        else if(viewHolder instanceof VHolders.LivescoreHolder3)
        {
            VHolders.LivescoreHolder3 holder = (VHolders.LivescoreHolder3)viewHolder;
            holder.videoTxtView.setText(Utilities.getEmptyOrWithValueString(obj.Title));
        }
        else if(viewHolder instanceof VHolders.LivescoreHolder4)
        {
            VHolders.LivescoreHolder4 holder = (VHolders.LivescoreHolder4)viewHolder;
            holder.gameInProgressTxtView.setText(Utilities.getEmptyOrWithValueString(obj.Title));
        }
        else if(viewHolder instanceof VHolders.LivescoreHolder5)
        {
            VHolders.LivescoreHolder5 holder = (VHolders.LivescoreHolder5)viewHolder;
            holder.descTxtView.setText(Utilities.getEmptyOrWithValueString(obj.Title));
        }
        else if(viewHolder instanceof VHolders.GenericErrorHolder1)
        {
            VHolders.GenericErrorHolder1 holder= (VHolders.GenericErrorHolder1)viewHolder;
            holder.errorTextView.setText(Utilities.getEmptyOrWithValueString(obj.Title));
        }
    }
}
