/*
 * Feeds an ExpandableListView with group rows from an ordered section list and child rows from a
 * map that links each section entry to its children. A group row takes one of three layouts,
 * chosen by the entry's layoutID. These are an icon row whose title is highlighted when the entry
 * is checked, a header with an arrow that points down when the entry is active and right
 * otherwise, and a plain header. Child rows always use the icon row. Views are recycled through
 * holder objects kept in each view's tag, one holder class per view type.
 */
package com.telvano.footballloopgreece.BaseAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;

import java.util.LinkedHashMap;
import java.util.List;

public class GenericExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the title and source icon of a left_panel_list_row1 row, used for both the group and
     * the child rows of that layout.
     */
    private class ViewHolderLeft
    {
        public TextView titleTxtView;
        public ImageView sourceImageView;
        public ViewHolderLeft(View rootView){
            this.titleTxtView = (TextView) rootView.findViewById(R.id.titleTxtView);
            this.sourceImageView = (ImageView) rootView.findViewById(R.id.sourceImageView);
        }
    }
    /**
     * Holder for left_panel_list_rowh1 headers; the title is set to white once, when the view is
     * first inflated.
     */
    private class ViewHolderLeftH1
    {
        public TextView title;
        public ImageView arrowImageView;
        public ViewHolderLeftH1(View rootView){
            this.title = (TextView) rootView.findViewById(R.id.titleTxtView);
            this.arrowImageView = (ImageView) rootView.findViewById(R.id.arrowImageView);
            title.setTextColor(Color.WHITE);
        }
    }

    private class ViewHolderLeftH2
    {
        public TextView title;
        public ViewHolderLeftH2(View rootView){
            this.title = (TextView) rootView.findViewById(R.id.titleTxtView);
            title.setTextColor(Color.WHITE);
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

    private static final int CHILD_TYPE_1 = 0;


    private static final int CHILD_MAX_COUNT = CHILD_TYPE_1 + 1;


    /**
     * Group view types must run from 0 to getGroupTypeCount() minus 1; here they are 0, 1 and 2,
     * with a count of 3.
     */
    private static final int GROUP_TYPE_1 = 0;
    private static final int GROUP_TYPE_2 = GROUP_TYPE_1 + 1;
    private static final int GROUP_TYPE_3 = GROUP_TYPE_1 + 2;

    private static final int GROUP_MAX_COUNT = GROUP_TYPE_3 + 1;


    private Context context;
    /**
     * Every section must be a key in hashMapData, because child lookups call get on the map's
     * result without a null check and throw NullPointerException for a missing key.
     */
    public List<BaseEntry> sections;
    /**
     * Group order comes from the sections list; this map is used only to look up each section's
     * children.
     */
    public LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData;

    public GenericExpandListAdapter(Context context, List<BaseEntry> sections, LinkedHashMap<BaseEntry, List<BaseEntry>> hashMapData) {
        this.context = context;
        this.sections = sections;
        this.hashMapData = hashMapData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Two-step lookup: the group position picks the section entry, which keys the child list;
        // for example group 1, child 2 reads hashMapData.get(sections.get(1)).get(2).
        return this.hashMapData.get(this.sections.get(groupPosition)).get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderLeft holderLeft = null;

        // getChildType always returns CHILD_TYPE_1, so the single case below handles every child.
        int type = getChildType(groupPosition,childPosition);
        // Children must be ItemEntry instances, since the title, checked flag and image are read
        // from that class.
        ItemEntry item = (ItemEntry) getChild(groupPosition,childPosition);
        switch (type)
        {
            case CHILD_TYPE_1:
                // The list passes back a convertView only of the same child type, so its tag
                // already holds a ViewHolderLeft.
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.left_panel_list_row1, parent, false);
                    holderLeft = new ViewHolderLeft(convertView);
                    convertView.setTag(holderLeft);
                }
                else
                    holderLeft = (ViewHolderLeft) convertView.getTag();


                holderLeft.titleTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                // Checked items get the opaque highlight colour and others white; both branches
                // set a colour, so a recycled view never keeps the previous row's colour.
                holderLeft.titleTxtView.setTextColor((item.isChecked ? Color.argb(255,51,105,164) : Color.WHITE ));
                holderLeft.sourceImageView.setImageResource(item.imageId);

                break;

        }
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the children of the section at this position, with the same missing-key rule as
        // getChild.
        return this.hashMapData.get(this.sections.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderLeft holderLeft = null;
        ViewHolderLeftH1 holderLeftH1 = null;
        ViewHolderLeftH2 holderLeftH2 = null;

        int type = getGroupType(groupPosition);
        // Groups must also be ItemEntry instances; getGroupType only needs them as BaseEntry to
        // read layoutID.
        ItemEntry item = (ItemEntry) getGroup(groupPosition);

        switch (type)
        {
            case GROUP_TYPE_1:
                // A holder is created only on first inflate; a recycled convertView always belongs
                // to the same group type, so the tag cast matches this case.
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.left_panel_list_row1, parent, false);
                    holderLeft = new ViewHolderLeft(convertView);
                    convertView.setTag(holderLeft);
                }
                else
                    holderLeft = (ViewHolderLeft) convertView.getTag();


                holderLeft.titleTxtView.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                holderLeft.titleTxtView.setTextColor((item.isChecked ? Color.argb(255,51,105,164) : Color.WHITE ));
                holderLeft.sourceImageView.setImageResource(item.imageId);
                break;
            case GROUP_TYPE_2:
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.left_panel_list_rowh1, parent, false);
                    holderLeftH1 = new ViewHolderLeftH1(convertView);
                    convertView.setTag(holderLeftH1);
                }
                else
                    holderLeftH1 = (ViewHolderLeftH1) convertView.getTag();

                holderLeftH1.title.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                // The arrow is set on every bind from isActive, so a recycled header shows the
                // current state.
                if(item.isActive){
                    holderLeftH1.arrowImageView.setImageResource(R.drawable.icon_arrowdown_white);
                }else{
                    holderLeftH1.arrowImageView.setImageResource(R.drawable.icon_arrowright_white);
                }
                break;
            case GROUP_TYPE_3:
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.left_panel_list_rowh2, parent, false);
                    holderLeftH2 = new ViewHolderLeftH2(convertView);
                    convertView.setTag(holderLeftH2);
                }
                else
                    holderLeftH2 = (ViewHolderLeftH2) convertView.getTag();
                holderLeftH2.title.setText(Utilities.getEmptyOrWithValueString(item.srcTitle));
                break;

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids reported are the positions returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_MAX_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {

        BaseEntry item = (BaseEntry) getGroup(groupPosition);
        // Maps the entry's layout resource to a group type; for example an entry with
        // left_panel_list_rowh2 gets GROUP_TYPE_3, which is 2.
        switch (item.layoutID)
        {
            case R.layout.left_panel_list_row1:
                return GROUP_TYPE_1;

            case R.layout.left_panel_list_rowh1:
                return GROUP_TYPE_2;
            case R.layout.left_panel_list_rowh2:
                return GROUP_TYPE_3;

        }
        // Any other layout id falls back to the icon row type.
        return GROUP_TYPE_1;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_MAX_COUNT;
    }
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // Only left_panel_list_row1 is matched, and any other layout also falls back to
        // CHILD_TYPE_1, so every child is drawn as an icon row.
        BaseEntry child = (BaseEntry) getChild(groupPosition, childPosition);
        switch (child.layoutID)
        {
            case R.layout.left_panel_list_row1:
                return CHILD_TYPE_1;

        }
        return CHILD_TYPE_1;
    }
}
