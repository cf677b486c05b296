/*
 * Holds one community post with its author and binds it into a community writer view holder of the
 * shared recycler adapter. The bind reads the item at the given position from the adapter's list
 * and fills in the author names, title, body and vote and comment counts. It tags the share, like,
 * dislike and comment areas with the position. The like and dislike icons are set through a
 * temporary DR_NewsEntry copied from the post. The post image and the author image are then loaded
 * with Glide, and both are blanked when Utilities.showImagesOnlyOnWifi returns true.
 */
package com.telvano.footballloopgreece.Objects.Services;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import java.util.List;

public class DR_CommunityWriter  extends BaseEntry {

    public DR_CommunityWriter(){

    }

    /**
     * Stores the layout resource that layoutId returns for this row type.
     */
    public DR_CommunityWriter(int _id){
        this.layoutID = _id;
    }

    public int ID                                ;
    public String UserFullName                   ;
    public String UserImageUrl                   ;
    public String Username                       ;
    public String Title                          ;
    public String Body                           ;
    public String PostDate                       ;
    public String ImageUrl                       ;
    public int    UpVote                         ;
    public int    DownVote                       ;
    public int    Comments                       ;
    /**
     * Copied into the temporary news entry during binding, where the like/dislike utility can read
     * it.
     */
    public boolean isInComments                  ;
    public List<ArtCommentEntry> lstComments     ;

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, AppAdapter adp, RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(activity,adp,holder,position);
        // Set Object
        DR_CommunityWriter obj = (DR_CommunityWriter) adp.list.get(position);

        // Holders of any other type get only the base class bind.
        if(holder instanceof VHolders.CommunityWriterHolder1){
            VHolders.CommunityWriterHolder1 vHolder = ((VHolders.CommunityWriterHolder1)holder);
            // The background is set again on every bind because RecyclerView reuses holders across
            // rows.
            vHolder.parentCardRelative.setBackgroundColor(Color.WHITE);
            // Header Bar
            ((VHolders.CommunityWriterHolder1) holder).commWriterName.setText(Utilities.getEmptyOrWithValueString(obj.UserFullName));
            ((VHolders.CommunityWriterHolder1) holder).commWriterUserName.setText(Utilities.getEmptyOrWithValueString(obj.Username));
            // Details
            ((VHolders.CommunityWriterHolder1) holder).artTitle.setText(Utilities.getEmptyOrWithValueString(obj.Title));
            ((VHolders.CommunityWriterHolder1) holder).artDesc.setText(Utilities.getEmptyOrWithValueString(obj.Body));
            ((VHolders.CommunityWriterHolder1) holder).likeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.UpVote)));
            ((VHolders.CommunityWriterHolder1) holder).dislikeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.DownVote)));
            ((VHolders.CommunityWriterHolder1) holder).commentsTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.Comments)));
            ((VHolders.CommunityWriterHolder1) holder).linearShare.setTag(position);
            ((VHolders.CommunityWriterHolder1) holder).linearLikes.setTag(position);
            ((VHolders.CommunityWriterHolder1) holder).linearDislikes.setTag(position);
            ((VHolders.CommunityWriterHolder1) holder).linearComments.setTag(position);
            // Like/dislike state is resolved through a news entry built from this writer
            DR_NewsEntry art = new DR_NewsEntry();
            // Only these fields are copied, with Body mapped to Summary. UserFullName, Username,
            // UserImageUrl and lstComments are not carried over, so the news entry keeps whatever
            // its no-argument constructor left in its other fields.
            art.ID = obj.ID;
            art.Title = obj.Title;
            art.Summary = obj.Body;
            art.PostDate = obj.PostDate;
            art.ImageUrl = obj.ImageUrl;
            art.UpVote = obj.UpVote;
            art.DownVote = obj.DownVote;
            art.Comments = obj.Comments;
            art.isInComments = obj.isInComments;
            // Must follow the copy above, since the utility only sees the temporary entry, not
            // obj.
            Utilities.setLikeOrDislikeImage(art,vHolder.likeImage,vHolder.dislikeImage);
            float pixels0 =  0;
            // Both URLs are cleared only for this bind, leaving the list item untouched; this
            // must run before the two loads below.
            String imageUrl = obj.ImageUrl;
            String userImageUrl = obj.UserImageUrl;
            if(Utilities.showImagesOnlyOnWifi(activity)){
                imageUrl = "";
                userImageUrl = "";
            }
            // The post image keeps its aspect ratio through fitCenter and has no size override.
            Glide.with(activity).load(Utilities.getEmptyOrWithValueString(imageUrl)).placeholder(R.mipmap.ic_launcher).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).into(vHolder.image);
            // The author avatar is a fixed 20dp square; at density 3 this is 60.0, cast to 60
            // pixels on each side.
            pixels0 =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
            Glide.with(activity).load(Utilities.getEmptyOrWithValueString(userImageUrl)).placeholder(R.mipmap.ic_launcher).override((int)pixels0,(int)pixels0).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(vHolder.sourceImage);
            // The date text runs through the empty-string helper before the local date formatter,
            // so a null PostDate never reaches it directly.
            vHolder.dateText.setText(Utilities.formatEnToLocalDate1(Utilities.getEmptyOrWithValueString(obj.PostDate)));
        }

      }

    
}
