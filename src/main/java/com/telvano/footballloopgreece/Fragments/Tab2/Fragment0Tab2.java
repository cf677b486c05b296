/*
 * Builds the league standings list from two shared caches. AppSharedVars.standings supplies groups
 * of team rows, and the first TSESection of AppSharedVars.standingsListTSESection supplies the
 * group header titles and the footer legend rows. initializeData walks each non-empty group,
 * adding a header from getStandingsSecEntry2 and then one StandingsEntry per non-empty team row.
 * It then appends the footer rows and passes fraglist to setRecyclerViewAdapter. The group index
 * links the two caches: it picks the header's title column and is stored as text on each team row
 * of that group.
 */
package com.telvano.footballloopgreece.Fragments.Tab2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.TSEControlEntity;
import com.telvano.footballloopgreece.Objects.Services.TSESection;
import com.telvano.footballloopgreece.Objects.StandingsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Fragment0Tab2 extends BaseFragment {
    public final String TAG = "Fragment0Tab2";

    public Fragment0Tab2() {
        super();
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView rView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), rView, PublicEnums.RecyclerLayoutType.LinearLayoutManager, true, 0, 0, true);
    }

    public static Fragment0Tab2 newInstance(int pageId, String screenName) {
        Fragment0Tab2 fragment = new Fragment0Tab2();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        args.putString("screenName", screenName);
        fragment.setArguments(args);
        // The arguments Bundle, not a field, carries pageId and screenName, so onCreate can read
        // them back after the fragment is recreated.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.contentLayout = R.layout.fragment_default;
        return inflater.inflate(this.contentLayout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeData();
    }

    public void initializeData() {
        fraglist.clear();

        String text = "";
        // The outer level holds one entry per group, the middle level the team rows of that group,
        // and the inner level the cell values of one row.
        List<List<List<String>>> cacheListTSection = AppSharedVars.standings;
        if (cacheListTSection != null
                && cacheListTSection.size() > 0) {
            // The loop runs over a copy of the outer list, so it sees a fixed set of groups even
            // if the shared field is reassigned; the inner row lists are still the cached objects.
            List<List<List<String>>> tmpListTSection = new ArrayList<>(cacheListTSection);
            for (int index = 0; index < tmpListTSection.size(); index++) {
                List<List<String>> tmpListRow = tmpListTSection.get(index);
                if (tmpListRow != null
                        && tmpListRow.size() > 0) {
                    // The header is added before the group's rows; only indexes 0 to 3 produce a
                    // header entry, as described at getStandingsSecEntry2.
                    fraglist.add(getStandingsSecEntry2(index));

                    for (List<String> tmpListItem : tmpListRow) {
                        if (tmpListItem != null
                                && tmpListItem.size() > 0) {
                            //Add team row
                            fraglist.add(new StandingsEntry(getRowLayoutId(index), index + "", tmpListItem));
                        }
                    }
                }
            }
        }

        //Get Standing Footer
        List<TSEControlEntity> arrListFooters;
        // qStyle carries the number read from an "img" footer to the next "lbl" footer and is
        // reset to 0 after each label. Example: footers [x, img "2", lbl "A", lbl "B"] give
        // entries (2, "A") and then (0, "B").
        int qStyle = 0;
        List<TSESection> cacheStandingsLandListTSection = AppSharedVars.standingsListTSESection;
        List<TSESection> standingsList;
        if (cacheStandingsLandListTSection != null
                && cacheStandingsLandListTSection.size() > 0) {
            standingsList = new ArrayList<>(AppSharedVars.standingsListTSESection);
            // Only the first section's footers are read here, whatever the list's size.
            TSESection tmpSection = standingsList.get(0);
            arrListFooters = tmpSection.lstFooters;
            if (arrListFooters != null
                    && arrListFooters.size() > 0) {
                for (int index = 0; index < arrListFooters.size(); index++) {
                    //Skip first footer row
                    if (index < 1) {
                        // Index 0 never reaches the checks below, so legend rows start with the
                        // second footer.
                        continue;
                    }
                    TSEControlEntity tmpControl;
                    tmpControl = arrListFooters.get(index);
                    if (tmpControl != null
                            && tmpControl.type.equals("img")
                            && !Utilities.isNullOrEmpty(tmpControl.text)) {
                        // Image text must be a decimal integer; any other non-empty text makes
                        // Integer.parseInt throw NumberFormatException.
                        qStyle = Integer.parseInt(tmpControl.text);
                    }

                    if (tmpControl != null
                            && tmpControl.type.equals("lbl")
                            && !Utilities.isNullOrEmpty(tmpControl.text)) {
                        text = Utilities.getEmptyOrWithValueString(tmpControl.text);
                        //Get language string
                        if (text != null
                                && text.startsWith("^")
                                && text.length() >= 2) {
                            text = text.substring(1);
                            text = Utilities.getStringResourceByKey(getActivity(), text, "");
                        }
                        // One legend entry is added per non-empty label, in footer order, after
                        // all group rows.
                        fraglist.add(new StandingsEntry(R.layout.standings_leg_list_row1, qStyle, text));
                        qStyle = 0;
                    }
                }
            }
        }

        setRecyclerViewAdapter(fraglist);
    }

    /**
     * Returns a header with an empty title for groups 0 to 3 and null for any other index;
     * getHeaderLayoutId returns the same layout whatever the index.
     */
    public StandingsEntry getStandingsSecEntry(int groupIndex) {
        switch (groupIndex) {
            case 0:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), "");
            case 1:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), "");
            case 2:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), "");
            case 3:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), "");
            default:
                return null;
        }
    }

    /**
     * The title for groupIndex is the matching "|"-separated field of SectionGroup in the single
     * TSESection. If there is not exactly one section, or SectionGroup is empty or has no "|",
     * every title stays "". Indexes outside 0 to 3 return null.
     */
    public StandingsEntry getStandingsSecEntry2(int groupIndex) {
        String col0 = "";
        String col1 = "";
        String col2 = "";
        String col3 = "";

        List<TSESection> cacheStandingsLandListTSection = AppSharedVars.standingsListTSESection;
        List<TSESection> standingsLandListTSection;
        TSESection tmpSection;
        if (cacheStandingsLandListTSection != null
                && cacheStandingsLandListTSection.size() > 0
                && cacheStandingsLandListTSection.size() == 1) {
            standingsLandListTSection = AppSharedVars.standingsListTSESection;
            tmpSection = standingsLandListTSection.get(0);
            if (tmpSection != null
                    && !Utilities.isNullOrEmpty(tmpSection.SectionGroup)
                    && tmpSection.SectionGroup.contains("|")) {
                // String.split takes a regular expression, so the pipe is escaped to match a
                // literal "|".
                String divider = "\\|";
                // String.split drops trailing empty fields. "A|B" gives two values, but "A|" gives
                // only ["A"], which is how the one-column case is reached even though a "|" is
                // present. More than four fields match no case below and leave all titles "".
                String[] splitValues = tmpSection.SectionGroup.split(divider);

                //Case 1 column
                if (splitValues.length == 1) {
                    col0 = splitValues[0];
                    col0 = Utilities.getStringStartsWithArrowUp(getActivity(), col0);
                }

                //Case 2 columns
                if (splitValues.length == 2) {
                    col0 = splitValues[0];
                    col0 = Utilities.getStringStartsWithArrowUp(getActivity(), col0);
                }
                if (splitValues.length == 2) {
                    col1 = splitValues[1];
                    col1 = Utilities.getStringStartsWithArrowUp(getActivity(), col1);
                }

                //Case 3 columns
                if (splitValues.length == 3) {
                    col0 = splitValues[0];
                    col0 = Utilities.getStringStartsWithArrowUp(getActivity(), col0);
                }
                if (splitValues.length == 3) {
                    col1 = splitValues[1];
                    col1 = Utilities.getStringStartsWithArrowUp(getActivity(), col1);
                }
                if (splitValues.length == 3) {
                    col2 = splitValues[2];
                    col2 = Utilities.getStringStartsWithArrowUp(getActivity(), col2);
                }

                //Case 4 columns
                if (splitValues.length == 4) {
                    col0 = splitValues[0];
                    col0 = Utilities.getStringStartsWithArrowUp(getActivity(), col0);
                }
                if (splitValues.length == 4) {
                    col1 = splitValues[1];
                    col1 = Utilities.getStringStartsWithArrowUp(getActivity(), col1);
                }
                if (splitValues.length == 4) {
                    col2 = splitValues[2];
                    col2 = Utilities.getStringStartsWithArrowUp(getActivity(), col2);
                }

                if (splitValues.length == 4) {
                    col3 = splitValues[3];
                    col3 = Utilities.getStringStartsWithArrowUp(getActivity(), col3);
                }
            }
        }

        // Example: SectionGroup "A|B|C" with groupIndex 1 yields a header titled with the
        // processed "B"; groupIndex 3 gets "" because col3 was never set.
        switch (groupIndex) {
            case 0:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), col0);
            case 1:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), col1);
            case 2:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), col2);
            case 3:
                return new StandingsEntry(getHeaderLayoutId(groupIndex), col3);
            default:
                return null;
        }
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        super.onClickRecyclerViewer(view, position);
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // mListener is set only when the host implements the listener; onDetach nulls it, so
            // onButtonPressed becomes a no-op after detach.
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        // Runs the same clear-and-rebuild as the initial display, reading whatever the two shared
        // caches hold now.
        initializeData();
    }

    @Override
    public int getFragmentID() {
        return 6;
    }

    public int getHeaderLayoutId(int groupIndex) {
        // Returns one layout regardless of groupIndex, so every group header looks the same.
        return R.layout.standings_land_list_rowh1;
    }

    public int getRowLayoutId(int groupIndex) {
        // Every team row uses this layout whatever its group index.
        return R.layout.standings_land_list_row1;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return true;
    }

    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }
}
