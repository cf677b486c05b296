/*
 * Holds one comment row and binds it into a comment view holder of the shared recycler adapter.
 * The bind reads the item at the given position from the adapter's list rather than using this
 * instance. It loads the commenter photo with Glide at a size picked by the row layout, then fills
 * in the name, body, date and the three counters. Finally it tags the like, dislike and comment
 * areas with the list position.
 */
package com.telvano.footballloopgreece.Objects.Services;

import android.app.Activity;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

public class ArtCommentEntry extends BaseEntry {

    public ArtCommentEntry(){
        
    }

    /**
     * Stores the layout resource that layoutId returns. For the item taken from the adapter list,
     * this value also picks the photo size in onBindViewHolder.
     */
    public ArtCommentEntry(int _id){
        this.layoutID = _id;
    }

    public byte   Action          ;
    public int    art_ID          ;
    public int    userID          ;
    public String Body            ;
    public String Username        ;
    public int    Likes           ;
    public int    Dislikes        ;
    public int    NoOfCom         ;
    public String PhotoUrl        ;
    public String MessageDate     ;
    public int ComID; // For likes/dislikes on comments
    public int ComParID;// Parent ID for reply

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, AppAdapter adp, RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(activity,adp,holder,position);
        // Every value below comes from this list item, not from this. An item whose layoutID is
        // neither comment row falls through to a zero photo size.
        ArtCommentEntry obj = (ArtCommentEntry)adp.list.get(position);
        if(holder instanceof VHolders.CommentsHolder1){
            // Comments
            VHolders.CommentsHolder1 vHolder = ( (VHolders.CommentsHolder1) holder);
            // Only the URL used for this bind is cleared; PhotoUrl on the list item is kept.
            String photoUrl = obj.PhotoUrl;
            // When this returns true, the empty URL reaches Glide, so only the placeholder icon is
            // shown.
            if(Utilities.showImagesOnlyOnWifi(activity)){
                photoUrl = "";
            }
            float pixels0 =  0;
            // Row1 gets a 50dp photo and row2 gets 30dp; applyDimension scales by display density,
            // so 50dp at density 2 is 100.0 pixels, cast to 100. Any other layout leaves pixels0
            // at 0, and that 0 is passed to override as is.
            if(obj.layoutID == R.layout.comment_list_row1){
                pixels0 =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
            }else if (obj.layoutID == R.layout.comment_list_row2){
                pixels0 =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
            }
            Glide.with(activity).load(Utilities.getEmptyOrWithValueString(photoUrl)).placeholder(R.drawable.icon_drawer_profile).
                    override((int)pixels0,(int)pixels0).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(vHolder.image);
            ((VHolders.CommentsHolder1) holder).name.setText(Utilities.getEmptyOrWithValueString(obj.Username));
            ((VHolders.CommentsHolder1) holder).comments.setText(Utilities.getEmptyOrWithValueString(obj.Body));
            ((VHolders.CommentsHolder1) holder).dateText.setText(Utilities.formatEnToLocalDate1(Utilities.getEmptyOrWithValueString(obj.MessageDate)));
            ((VHolders.CommentsHolder1) holder).likeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.Likes)));
            ((VHolders.CommentsHolder1) holder).dislikeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.Dislikes)));
            ((VHolders.CommentsHolder1) holder).commentsTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d", obj.NoOfCom)));
            ((VHolders.CommentsHolder1) holder).linearLikes.setTag(position);
            ((VHolders.CommentsHolder1) holder).linearDislikes.setTag(position);
            ((VHolders.CommentsHolder1) holder).linearComments.setTag(position);
            // The like and dislike icon state is worked out by the shared utility from the whole
            // comment entry.
            Utilities.setLikeOrDislikeImage(obj,vHolder.likeImage,vHolder.dislikeImage);
      }

    }

}
