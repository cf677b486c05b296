/*
 * A Tab4 page built like the other Tab4 list pages, but it populates nothing: it inflates the
 * default layout, restores the page id and screen name that newInstance packed, and then calls an
 * empty initializeData from onViewCreated. Its refresh, click and long-click hooks only call
 * BaseFragment.
 */
package com.telvano.footballloopgreece.Fragments.Tab4;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewLayoutManagers.RecyclerViewLayoutManager;

/**
 * Use the {@link Fragment3Tab4#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment3Tab4 extends BaseFragment {
    public final String TAG = "Fragment3Tab4";

    public Fragment3Tab4() {
        // Required empty public constructor
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(RecyclerView recyclerView) {
        return RecyclerViewLayoutManager.getRecyclerViewLayoutManager(getActivity(), recyclerView,
                PublicEnums.RecyclerLayoutType.LinearLayoutManager,
                true, 0, 0, true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment Fragment3Tab4.
     */
    public static Fragment3Tab4 newInstance(int pageNumber, String screenTitle) {
        // The page id and screen name go into the arguments so they survive the system recreating
        // the fragment through its empty constructor.
        Fragment3Tab4 fragment = new Fragment3Tab4();
        Bundle args = new Bundle();
        args.putInt("pageId", pageNumber);
        args.putString("screenName", screenTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing Bundle leaves pageId and screenName unchanged; a Bundle without "pageId"
        // yields 0.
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
        // attachToRoot is false because the fragment manager places the view in the container.
        return inflater.inflate(contentLayout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeData();
    }

    /**
     * Does nothing, so the list receives no rows and no adapter is set from this class.
     */
    public void initializeData() {
    }

    @Override
    protected void onSwipeToRefresh() {
        // A swipe here triggers no fetchNewDataAsync call.
        super.onSwipeToRefresh();
    }

    @Override
    protected void onClickRecyclerViewer(View itemView, int position) {
        // There is no item handling beyond BaseFragment.
        super.onClickRecyclerViewer(itemView, position);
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
        // onButtonPressed forwards a Uri only when the host implements this interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so no detached host stays referenced.
        mListener = null;
    }

    @Override
    public int getFragmentID() {
        // This is 14, the highest of the Tab4 fragment IDs.
        return 14;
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
