/*
 * A general row entry in which leftText, rightText, title and imageResId mean different things
 * depending on which view holder the adapter gives it. onBindViewHolder reads the item at the
 * given position from the adapter's list and checks the holder type in a fixed order. Depending on
 * the type, it binds a left/right detail pair, a group title, a header, a progress line, the
 * profile from AppSharedVars.sData.userData, or a notification row. A holder matching none of
 * these types gets only the base class bind.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class UserDetailsEntry extends BaseEntry{

    /**
     * Used as the left detail text, the progress line text, or the notification title, depending
     * on the holder.
     */
    public String leftText ;
    /**
     * Used as the right detail text or the notification description.
     */
    public String rightText ;
    /**
     * Used as a group or header title, and as the time text in a notification row.
     */
    public String title ;
    /**
     * A drawable resource id, used only by the notification row; the constructors that don't set
     * it leave it at 0.
     */
    public int imageResId;
    /**
     * Stored by the full constructor but never read during binding.
     */
    public Object contentObj;

    public UserDetailsEntry(){

    }

    public UserDetailsEntry(int _id){
        this.layoutID = _id;
    }

    public UserDetailsEntry(int _id,String title){
        this.layoutID = _id;
        this.title = title;
    }

    /**
     * Suited to detail and progress rows, which read only leftText and rightText.
     */
    public UserDetailsEntry(int _id,String lft, String rgt){
        this.layoutID = _id;
        this.leftText = lft;
        this.rightText = rgt;
    }

    /**
     * Sets every field; notification rows need imageResId, leftText, rightText and title together.
     */
    public UserDetailsEntry(int _id,String lft, String rgt,String title, int image,Object obj){
        this.layoutID = _id;
        this.leftText = lft;
        this.rightText = rgt;
        this.title = title;
        this.imageResId = image;
        this.contentObj = obj;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, AppAdapter adp, RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(activity,adp,holder,position);
        // The values come from this list item; the instance this method is called on is only the
        // dispatcher.
        UserDetailsEntry uo = (UserDetailsEntry)adp.list.get(position);
        if(holder instanceof VHolders.UserDetailsHolder1){
            // Details
            VHolders.UserDetailsHolder1 vHolder = ((VHolders.UserDetailsHolder1)holder);
            vHolder.leftText.setText(Utilities.getEmptyOrWithValueString(uo.leftText));
            vHolder.rightText.setText(Utilities.getEmptyOrWithValueString(uo.rightText));
        }else if(holder instanceof VHolders.UserDetailsHolder2){
            // Division Group
            VHolders.UserDetailsHolder2 vHolder = ((VHolders.UserDetailsHolder2)holder);
            vHolder.centerText.setText(Utilities.getEmptyOrWithValueString(uo.title));
        }else if(holder instanceof VHolders.NewsHeaderHolder2){
            // Header
            VHolders.NewsHeaderHolder2 vHolder = ((VHolders.NewsHeaderHolder2)holder);
            vHolder.title.setText(Utilities.getEmptyOrWithValueString(uo.title));
        }else if(holder instanceof VHolders.LivescoreHolder4){
            // Livescore Progress
            VHolders.LivescoreHolder4 vHolder = ((VHolders.LivescoreHolder4)holder);
            // The background is set again on every bind because RecyclerView reuses holders.
            vHolder.gameInProgressRelative.setBackgroundColor(Color.WHITE);
            vHolder.gameInProgressTxtView.setText(Utilities.getEmptyOrWithValueString(uo.leftText));
        }else if(holder instanceof VHolders.UserDetailsHolder3){
            // Profile View
            VHolders.UserDetailsHolder3 vHolder = ((VHolders.UserDetailsHolder3)holder);
            // The profile row ignores uo entirely and reads the shared user data, which must
            // already be set or this line fails.
            vHolder.profileUserName.setText(Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.Name));
            float pixelsProfile =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
            // AccountType 1 gets the camera placeholder, and every other value gets the drawer
            // profile icon.
            int defaultImgId = AppSharedVars.sData.userData.AccountType == 1 ? R.drawable.icon_profile_camera : R.drawable.icon_drawer_profile;
            // A 60dp square crop; at density 2 this is 120 pixels on each side.
            Glide.with(activity).load(Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.PhotoUrl))
                    .placeholder(defaultImgId).override((int)pixelsProfile,(int)pixelsProfile).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(vHolder.profileImageView);
        }else if(holder instanceof VHolders.PersonalizedNotificationsHolder1){
            // Personalized Notifications
            VHolders.PersonalizedNotificationsHolder1 vHolder = ((VHolders.PersonalizedNotificationsHolder1)holder);
            // imageResId is passed straight through, so the entry must have been built with a
            // valid drawable id.
            vHolder.sourceImageView.setImageResource(uo.imageResId);
            vHolder.titleTxtView.setText(Utilities.getEmptyOrWithValueString(uo.leftText));
            vHolder.descTxtView.setText(Utilities.getEmptyOrWithValueString(uo.rightText));
            vHolder.timeTxtView.setText(Utilities.getEmptyOrWithValueString(uo.title));
        }
    }
}
