/*
 * Backs a list for the sliding side panels with four row kinds, chosen by each entry's layoutID: a
 * left-panel icon row, a right-panel team row and two header rows. A team row shows a source image
 * or team shirt, an arrow when the row is checked, and a star that shows whether the team is
 * followed. Pressing the star flips the entry's followed flag, redraws the list and updates the
 * stored follower data. A newly followed team gets a default all-events notification tag, and an
 * unfollowed team has its notifications cleared; both cases re-register with the notification
 * hubs. The context must be a BaseActivity for that call.
 */
package com.telvano.footballloopgreece.BaseAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingPanelAdapter extends BaseAdapter {

    private static final int TYPE_ITEM_LEFT = 0;
    private static final int TYPE_ITEM_RIGHT = TYPE_ITEM_LEFT + 1;
    private static final int TYPE_ITEM_RIGHT_H1 = TYPE_ITEM_RIGHT + 1;
    /**
     * Types run from 0 to 3 (TYPE_ITEM_RIGHT_H2 is TYPE_ITEM_RIGHT plus 2), so TYPE_MAX_COUNT is
     * 4, the value getViewTypeCount reports.
     */
    private static final int TYPE_ITEM_RIGHT_H2 = TYPE_ITEM_RIGHT + 2;

    private static final int TYPE_MAX_COUNT = TYPE_ITEM_RIGHT_H2 + 1;


    /**
     * Holds the caller's list, so star clicks write their isChecked2 changes into the caller's
     * entries.
     */
    public List<BaseEntry> baseData;
    private Context context;

    public SlidingPanelAdapter(Context context, List<BaseEntry> baseData)
    {

        this.context = context;
        this.baseData = new ArrayList<>();
        // The field ends up pointing at the passed list, so changes the caller makes to it show
        // after notifyDataSetChanged.
        this.baseData = baseData;
    }


    @Override
    public int getItemViewType(int position) {

        // Every entry must be an ItemEntry; any layout id not listed below falls back to
        // TYPE_ITEM_LEFT.
        ItemEntry item = (ItemEntry) getItem(position);

        if(item.layoutID == R.layout.left_panel_list_row1){
            return TYPE_ITEM_LEFT;}
        if(item.layoutID == R.layout.right_panel_list_row1){
            return TYPE_ITEM_RIGHT;}
        if(item.layoutID == R.layout.right_panel_list_rowh1){
            return TYPE_ITEM_RIGHT_H1;}
        if(item.layoutID == R.layout.right_panel_list_rowh2){
            return TYPE_ITEM_RIGHT_H2;}

        return TYPE_ITEM_LEFT;
    }




    @Override
    public int getCount() {
        // Counts every entry, headers included, since headers are ordinary rows with their own
        // view types.
        return baseData.size();
    }

    @Override
    public BaseEntry getItem(int position) {
        return baseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolderLeft holderLeft = null;
        ViewHolderRight holderRight = null;
        ViewHolderRightH1 holderRightH1 = null;
        ViewHolderRightH2 holderRightH2 = null;

        ItemEntry item = (ItemEntry) getItem(position);

        // Opaque highlight colour used for checked titles in both the left and the right rows.
        int checkedColor = Color.argb(255,51,105,164);

        switch(type)
        {
            case TYPE_ITEM_LEFT:

                    // The list passes back only views of the same type, so the tag holds the
                    // holder class this case expects.
                    if (convertView == null) {

                        convertView = LayoutInflater.from(context).inflate(R.layout.left_panel_list_row1, parent, false);
                        holderLeft = new ViewHolderLeft(convertView);
                        convertView.setTag(holderLeft);
                    }
                    else
                        holderLeft = (ViewHolderLeft) convertView.getTag();


                holderLeft.titleTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                // Both branches set a colour, so a recycled row never keeps the previous item's
                // highlight.
                holderLeft.titleTxtView.setTextColor((item.isChecked ? checkedColor : Color.WHITE ));
                holderLeft.sourceImageView.setImageResource(item.imageId);
                break;


            case TYPE_ITEM_RIGHT:

                if (convertView == null) {



                    convertView = LayoutInflater.from(context).inflate(R.layout.right_panel_list_row1, parent, false);
                    holderRight = new ViewHolderRight(convertView);


                    // The listener is attached once per inflated view and finds its row through
                    // the button's tag, so a recycled view acts on the row it currently shows.
                    holderRight.starImgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onStarBtmClicked(view);
                        }
                    });
                    convertView.setTag(holderRight);


            }
            else
                holderRight = (ViewHolderRight) convertView.getTag();


            holderRight.srcTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
            holderRight.sourceImageView.setImageResource(item.imageId);
            // Also stores the resource id on the image view as its tag.
            holderRight.sourceImageView.setTag(item.imageId);

            // Runs after setImageResource, so when a shirt name is present the shirt image is
            // applied over the plain source image.
            if(item.shirt_name!=null)
                Utilities.setTeamShirtImageView(holderRight.sourceImageView,item.shirt_name);

            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether the
            // row is checked or not.
            holderRight.arrow_right.setVisibility((item.isChecked ? View.VISIBLE : View.INVISIBLE ));
            holderRight.srcTxtView.setTextColor((item.isChecked ? checkedColor : Color.WHITE ));
            // The star's selected state mirrors isChecked2, the followed flag.
            holderRight.starImgButton.setSelected(item.isChecked2);

            // Set again on every bind, because the star's click handler reads the row position
            // from this tag.
            holderRight.starImgButton.setTag(position);

                break;


            case TYPE_ITEM_RIGHT_H1:

                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.right_panel_list_rowh1, parent, false);
                    holderRightH1 = new ViewHolderRightH1(convertView);
                    convertView.setTag(holderRightH1);
                }
                else
                    holderRightH1 = (ViewHolderRightH1) convertView.getTag();

                // Header rows show only a title; their white text colour is set once in the
                // holder's constructor.
                holderRightH1.title.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                break;


            case TYPE_ITEM_RIGHT_H2:

                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.right_panel_list_rowh2, parent, false);
                    holderRightH2 = new ViewHolderRightH2(convertView);
                    convertView.setTag(holderRightH2);
                }
                else
                    holderRightH2 = (ViewHolderRightH2) convertView.getTag();
                holderRightH2.title.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                break;


            }
        return convertView;


    }
    private class ViewHolderLeft
    {
            public TextView titleTxtView;
            public ImageView sourceImageView;
        public ViewHolderLeft(View rootView){
            this.titleTxtView = (TextView) rootView.findViewById(R.id.titleTxtView);
            this.sourceImageView = (ImageView) rootView.findViewById(R.id.sourceImageView);
        }
    }

    private class ViewHolderRight
    {

        public ImageView arrow_right;
        public ImageView sourceImageView;
        public TextView srcTxtView;
        public ImageButton starImgButton;

        public ViewHolderRight(View rootView){
            this.arrow_right = (ImageView) rootView.findViewById(R.id.arrow_right);
            this.sourceImageView = (ImageView) rootView.findViewById(R.id.sourceImageView);
            this.srcTxtView = (TextView) rootView.findViewById(R.id.srcTxtView);
            this.starImgButton = (ImageButton) rootView.findViewById(R.id.starImgButton);
        }
    }
    private class ViewHolderRightH1
    {
        public TextView title;

        public ViewHolderRightH1(View rootView){
            this.title = (TextView) rootView.findViewById(R.id.titleTxtView);
            title.setTextColor(Color.WHITE);
        }
    }
    private class ViewHolderRightH2
    {
        public TextView title;

        public ViewHolderRightH2(View rootView){
            this.title = (TextView) rootView.findViewById(R.id.followMoreTxtView);
            title.setTextColor(Color.WHITE);
        }
    }


    /**
     * Finds the row from the star's position tag; idKey2 must hold a numeric team id, or parseInt
     * throws, and groupKey must be a non-null league id.
     */
    private void onStarBtmClicked(View v){
        ItemEntry item = (ItemEntry) getItem((int)v.getTag());
        int teamId = Integer.parseInt(item.idKey2);
        String teamName = item.srcTitle;
        String leaugeId = item.groupKey;

        // The favourite team is matched by both id and league; for that team the toggle is refused
        // with a toast and the flag stays unchanged.
        if(teamId== AppSharedVars.sData.favouriteTeamId && leaugeId.equals(AppSharedVars.sData.favouriteTeamActiveLeague)){
            Utilities.ToastNotify(context, Utilities.getStringResourceByKey(context, "error_on_removing_favourite_team", ""));
            return;
        }
        // The flag is flipped before addOrRemoveFollowerTeam runs, because that method reads it to
        // choose between following and unfollowing; notifyDataSetChanged redraws the star first.
        item.isChecked2 = !item.isChecked2;
        this.notifyDataSetChanged();
        addOrRemoveFollowerTeam(item);
    }


    /**
     * Applies the already flipped isChecked2 flag to the stored follower data for the row's team
     * and league.
     */
    private void addOrRemoveFollowerTeam(ItemEntry item){

        int teamId = Integer.parseInt(item.idKey2);
        String teamName = item.srcTitle;
        String leaugeId = item.groupKey;

        // The team record is used only by addFollowerTeam; the removal branch works from the id
        // and league alone.
        TeamEntry team = new TeamEntry(teamId, teamName, leaugeId, false);
        if(item.isChecked2) {
            Utilities.addFollowerTeam(context, teamId, leaugeId, team);
            // A newly followed team gets exactly one game tag, the all-events entry in the
            // livescore notification group, stored under its id and league.
            List<ItemEntry> gameTags = new ArrayList<ItemEntry>();
            gameTags.add(new ItemEntry(R.layout.checkbox_list_row2, "GE0", "GROUP_NOTIFICATIONS_LIVESCORE_KEY", "All events", R.drawable.icon_drawer_settings, true));
            Utilities.saveGamesTagsforTeamId(context, teamId, leaugeId, gameTags);
            ((BaseActivity) context).RegisterWithNotificationHubs();
        }else
        {
            // Unfollowing removes the team for this id and league and clears its notifications
            // before re-registering.
            Utilities.removeFollowerTeam(context, teamId, leaugeId);
            Utilities.clearAllNotificationsForTeam(context, teamId, leaugeId);
            ((BaseActivity) context).RegisterWithNotificationHubs();
        }
    }


}
