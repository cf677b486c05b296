/*
 * Fills a navigation drawer list with three row kinds, chosen per entry. Each DrawerEntry's type
 * picks the layout and view holder, and onBindViewHolder sends the holder to the bind method for
 * that same type. Kind 0 rows show a title and an icon, kind 1 rows show only a title, and kind 2
 * rows show a sponsor image fetched with Glide. The adapter reads the public data_list on every
 * call, so changes to that list show only after the adapter is notified of them.
 */
package com.telvano.footballloopgreece.RecyclerViewAdapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.DrawerEntry;
import com.telvano.footballloopgreece.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, resources and display metrics in the bind methods.
     */
    private Context context;
    /**
     * Held by reference; every position argument indexes straight into this list.
     */
    public List<DrawerEntry> data_list;

    /**
     * View type values; DrawerEntry.getType() must return one of these for its row to get a
     * matching holder.
     */
    public static final int Type1 = 0;
    public static final int Type2 = 1;
    public static final int Type3 = 2;


    public DrawerAdapter(Context context, List<DrawerEntry> data_list) {
        this.context = context;
        this.data_list = data_list;
    }

    /**
     * The entry's own type is the view type, so RecyclerView reuses holders only among rows of the
     * same kind.
     */
    @Override
    public int getItemViewType(int position) {
        return (data_list.get(position).getType());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case Type1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_row1, parent, false);
                viewHolder = new DrawerViewHolder1(v1);
                break;
            case Type2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_row2, parent, false);
                viewHolder = new DrawerViewHolder2(v2);
                break;
            case Type3:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_row3, parent, false);
                viewHolder = new DrawerViewHolder3(v3);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's type rather than re-reading the entry, so each cast matches the
        // class created for that type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case Type1:
                DrawerViewHolder1 vh1 = (DrawerViewHolder1) holder;
                bindDataForHolder1(vh1, position);
                break;
            case Type2:
                DrawerViewHolder2 vh2 = (DrawerViewHolder2) holder;
                bindDataForHolder2(vh2, position);
                break;
            case Type3:
                DrawerViewHolder3 vh3 = (DrawerViewHolder3) holder;
                bindDataForHolder3(vh3, position);
                break;
        }
    }


    /**
     * Sets the title first. For id 0 it loads a remote image; for any other id it sets the entry's
     * drawable resource.
     */
    public void bindDataForHolder1(final DrawerViewHolder1 holder, final int position) {
        DrawerEntry entry = data_list.get(position);
        holder.title.setText(entry.getTitle());

        // Id 0 marks the row whose icon is the photo URL from the shared user data, shown with the
        // profile drawable as placeholder while it loads.
        if (entry.getId() == 0) {
            // Converts 25dp to pixels for the current screen, e.g. 50px at density 2.0. The int
            // cast truncates any fraction. The image is decoded at that square size,
            // center-cropped to fill it, and the resized result is what gets cached on disk.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, context.getResources().getDisplayMetrics());
            Glide.with(context)
                    .load(Utilities.getEmptyOrWithValueString(AppSharedVars.sData.userData.PhotoUrl))
                    .placeholder(R.drawable.icon_drawer_profile)
                    .override((int) px, (int) px)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.image);
        } else
            holder.image.setImageResource(entry.getImageId());


    }

    public void bindDataForHolder2(final DrawerViewHolder2 holder, final int position) {
        DrawerEntry entry = data_list.get(position);
        holder.title.setText(entry.getTitle());
    }

    public void bindDataForHolder3(final DrawerViewHolder3 holder, final int position) {
        DrawerEntry entry = data_list.get(position);
        // The sponsor URL comes from Utilities for the drawer slot. When it is null or empty,
        // nothing is loaded and the image view keeps whatever it already shows.
        String sponsorImageUrl = Utilities.getSponsorImageUrl(context, AppConsts.Sponsor_Drawer);
        if (!Utilities.isNullOrEmpty(sponsorImageUrl)) {
            // The target box is 200dp by 80dp, e.g. 400 by 160 px at density 2.0. fitCenter keeps
            // the whole image inside it, and DiskCacheStrategy.NONE keeps nothing on disk.
            final float sponsorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    200, context.getResources().getDisplayMetrics());
            final float sponsorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    80, context.getResources().getDisplayMetrics());
            Glide.with(context).load(sponsorImageUrl).placeholder(0)
                    .override((int) sponsorWidth, (int) sponsorHeight)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.sponsorImageView);
        }

    }

    /**
     * Holder for kind 0 rows from drawer_list_row1: the icon view and the title view.
     */
    public class DrawerViewHolder1 extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public DrawerViewHolder1(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.drawerImageView);
            title = (TextView) itemView.findViewById(R.id.drawerTxtView);
        }
    }

    /**
     * Holder for kind 1 rows, a title only.
     */
    public class DrawerViewHolder2 extends RecyclerView.ViewHolder {
        public TextView title;

        public DrawerViewHolder2(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Holder for kind 2 rows, the sponsor image only.
     */
    public class DrawerViewHolder3 extends RecyclerView.ViewHolder {
        public ImageView sponsorImageView;

        public DrawerViewHolder3(View view) {
            super(view);
            sponsorImageView = view.findViewById(R.id.sponsorImageView);
        }
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

}
