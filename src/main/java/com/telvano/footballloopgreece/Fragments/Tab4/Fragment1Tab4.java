/*
 * Lists radio station links taken from the shared AppSharedVars.radio rows and opens a tapped link
 * in a browser. The lifecycle matches the TV list: newInstance packs the page id and screen name,
 * onCreate restores them, and onViewCreated runs initializeData once the view is inflated.
 * onInitializeNewData calls initializeData again. Each build clears fraglist, adds a header and
 * one arrow row per usable source row, then sets the adapter. A click reads the item from dataList
 * and opens the text before the '|' in its idKey.
 */
package com.telvano.footballloopgreece.Fragments.Tab4;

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
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio links.
 * Use the {@link Fragment1Tab4#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment1Tab4 extends BaseFragment {
    public final String TAG = "Fragment1Tab4";

    public Fragment1Tab4() {
        // Required empty public constructor
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView) {
        // These are the same layout manager settings as the TV list.
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), recyclerView,
                PublicEnums.RecyclerLayoutType.LinearLayoutManager,
                true, 0, 0, true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment Fragment1Tab4.
     */
    public static Fragment1Tab4 newInstance(int pageNumber, String screenTitle) {
        // Arguments survive the system recreating the fragment through its empty constructor,
        // which plain fields would not.
        Fragment1Tab4 fragment = new Fragment1Tab4();
        Bundle args = new Bundle();
        args.putInt("pageId", pageNumber);
        args.putString("screenName", screenTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments means pageId and screenName keep their current values; an absent "pageId"
        // reads as 0.
        if (getArguments() != null) {
            pageId = getArguments().getInt("pageId", 0);
            screenName = getArguments().getString("screenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentLayout = R.layout.fragment_default;
        // The returned view is not attached here because the fragment manager adds it to the
        // container.
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initializeData needs the view in place because it finishes by setting the RecyclerView
        // adapter.
        initializeData();
    }

    public void initializeData() {
        // Clearing stops repeated builds from stacking duplicate rows.
        fraglist.clear();
        if (AppSharedVars.radio != null && AppSharedVars.radio.size() > 0) {
            // The loop iterates a copy rather than AppSharedVars.radio itself; with no source
            // rows, even the header is left out.
            List<List> t2 = new ArrayList<>(AppSharedVars.radio);
            fraglist.add(new ItemEntry(R.layout.news_list_rowh2, "TITLE_KEY",
                    "GROUP_RADIO_KEY", Utilities.getStringResourceByKey(getActivity(),
                    "channels", "")));
            for (List row : t2) {
                // Null or empty rows are dropped; the Url and Name entries must be Strings, or the
                // casts throw ClassCastException.
                if (row != null && row.size() > 0) {
                    ItemEntry entry = new ItemEntry(R.layout.arrow_list_row1, (String) row.get(
                            JSON_CONS.JSON_TVRadio.Url), "GROUP_RADIO_KEY",
                            (String) row.get(JSON_CONS.JSON_TVRadio.Name), R.drawable.icon_newslink);
                    fraglist.add(entry);
                }
            }
        }
        // The adapter is set even when nothing was added, which gives an empty list.
        setRecyclerViewAdapter(fraglist);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        fetchNewDataAsync();
    }

    @Override
    protected void onClickRecyclerViewer(View itemView, int position) {
        super.onClickRecyclerViewer(itemView, position);
        ItemEntry entry = (ItemEntry) dataList.get(position);
        // Header rows use another layout, so clicks on them do nothing.
        if (entry.layoutID == R.layout.arrow_list_row1) {
            String url = "";
            if (Utilities.isNullOrEmpty(entry.idKey) == false && entry.idKey.contains("|")) {
                // Exactly two parts are required: "u|n" opens "u", "a|b|c" opens nothing, and "u|"
                // splits into one part since trailing empty strings are dropped.
                String[] elements = entry.idKey.split("\\|");
                if (elements != null && elements.length == 2) {
                    url = elements[0];
                }
            }
            // An empty first part, as in "|n", is also rejected here.
            if (Utilities.isNullOrEmpty(url) == false) {
                Utilities.openBrowserSelection(getActivity(), url);
            }
        }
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
        // onButtonPressed stays a no-op unless the host implements OnFragmentInteractionListener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference to the departing host is dropped here.
        mListener = null;
    }

    @Override
    protected void onInitializeNewData() {
        super.onInitializeNewData();
        // Picks up the current contents of AppSharedVars.radio.
        initializeData();
    }

    @Override
    public int getFragmentID() {
        // This is 12 here; the sibling Tab4 fragments return 11, 13 and 14.
        return 12;
    }

    //Hide the top and bottom bars when scrolling
    @Override
    public boolean hideShowBarsEnabled() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }
}
