/*
 * Shows a mixed list of IViewModel items in a RecyclerView, using each item's layoutId both as the
 * view type and as the key that picks a holder class. RecyclerView first asks getItemViewType,
 * then onCreateViewHolder, which inflates that layout and passes it to getViewHolder to build the
 * matching VHolders inner class. onBindViewHolder then hands binding to the item itself and plays
 * an entry animation that the item chooses; the direction comes from comparing the position with
 * lastPosition. The sticky-header methods for HeaderItemDecoration use the same list and the same
 * holder factory, walking backwards to find the nearest header row. Every path shares the list,
 * activity and rListener fields.
 */
package com.telvano.footballloopgreece.RecyclerViewAdapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewDecorators.HeaderItemDecoration;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;

import java.util.List;

/**
 * T is bounded by IViewModel so that every element can report its layoutId, bind its own holder
 * and choose its animation; the wildcard list lets a list of any IViewModel subtype be passed in.
 */
public class AppAdapter<T extends IViewModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Passed unchanged to every holder constructor in getViewHolder; the two-argument constructor
     * leaves it null, so holders are then built with a null listener.
     */
    public IRecyclerViewClickListener rListener;
    /**
     * The constructors keep the caller's reference rather than a copy, and every count, view type
     * and bind reads it directly, so it must be non-null and must match what RecyclerView was last
     * notified about.
     */
    public List<? extends T> list;
    /**
     * Handed to each item when it binds and picks an animation, and to each holder; animateItem
     * also reads the screen width from its resources.
     */
    private Activity activity;
    /**
     * Position of the most recently bound row; starting at -1 makes the first bind, at position 0
     * or above, count as scrolling down.
     */
    public int lastPosition = -1;

    /**
     * Leaves rListener null; use the three-argument constructor when rows must report clicks.
     */
    public AppAdapter(Activity activity, List<? extends T> es) {
        this.activity = activity;
        this.list = es;
    }

    public AppAdapter(Activity activity, List<? extends T> es, IRecyclerViewClickListener rListener) {
        this.activity = activity;
        this.list = es;
        this.rListener = rListener;
    }

    /**
     * Returning the layout resource id as the view type means onCreateViewHolder receives a layout
     * id directly, and only rows with the same layout share recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).layoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, with attachToRoot false because
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // getViewHolder returns null for a layout id that has no case in its switch, so each new
        // row layout needs a matching case there.
        RecyclerView.ViewHolder viewHolder = getViewHolder(viewType, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item fills the holder itself; because the holder was chosen from the same layoutId,
        // the item always receives the holder class mapped to its own layout.
        list.get(position).onBindViewHolder(activity, this, holder, position);

        // A position above the last bound one is treated as scrolling down. For example, binding 5
        // right after 4 slides the row in from 400 px below, while binding 3 right after 9 slides
        // it in from 400 px above.
        if (position > lastPosition) {
            animateItem(holder, true, list.get(position).getAnimationType(activity, this, holder, position));
        } else {
            animateItem(holder, false, list.get(position).getAnimationType(activity, this, holder, position));
        }

        // Updated after the animation starts, so the next bind compares against this row.
        lastPosition = position;
    }

    /**
     * Maps a layout id to a VHolders inner class and builds it with the activity, the inflated
     * view, this adapter and rListener. Several layouts share one holder, and a layout with no
     * case returns null. A fresh VHolders is created on each call because the holders are inner
     * classes, which need an enclosing instance for the vHolders.new syntax.
     */
    public RecyclerView.ViewHolder getViewHolder(int layoutId, View view) {
        VHolders.BaseViewHolder holder = null;

        VHolders vHolders = new VHolders();

        switch (layoutId) {
            case R.layout.arrow_list_row1:
                holder = vHolders.new ArrowHolder1(activity, view, this, rListener);
                break;

            case R.layout.spinner_list_row2:
                holder = vHolders.new SpinnerHolder2(activity, view, this, rListener);
                break;

            // Video rows and two news row layouts share NewsHolder1; the three news grid columns
            // further down map to it as well.
            case R.layout.videos_list_row1:
            case R.layout.news_list_row1:
            case R.layout.news_list_row2:
                holder = vHolders.new NewsHolder1(activity, view, this, rListener);
                break;

            case R.layout.calendar_list_row1:
                holder = vHolders.new CalendarHolder1(activity, view, this, rListener);
                break;

            case R.layout.history_list_row1:
                holder = vHolders.new HistoryHolder1(activity, view, this, rListener);
                break;

            case R.layout.standings_port_list_rowh1:
                holder = vHolders.new StandingsHeaderHolder1(activity, view, this, rListener);
                break;


            case R.layout.standings_land_list_rowh1:
                holder = vHolders.new StandingsLandHeaderHolder1(activity, view, this, rListener);
                break;


            case R.layout.standings_leg_list_row1:
                holder = vHolders.new StandingsLegendHolder1(activity, view, this, rListener);
                break;


            case R.layout.standings_land_list_row1:
                holder = vHolders.new StandingsLandHolder1(activity, view, this, rListener);
                break;


            case R.layout.standings_port_list_row1:
                holder = vHolders.new StandingsHolder1(activity, view, this, rListener);
                break;

            case R.layout.fixtures_list_row1:
                holder = vHolders.new FixturesHolder1(activity, view, this, rListener);
                break;

            case R.layout.fixtures_list_row2:
                holder = vHolders.new FixturesHolder2(activity, view, this, rListener);
                break;
            case R.layout.fixtures_list_row3:
                holder = vHolders.new FixturesHolder3(activity, view, this, rListener);
                break;

            case R.layout.fixtures_list_rowh1:
                holder = vHolders.new FixturesHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.fixtures_list_rowh2:
                holder = vHolders.new FixturesHeaderHolder2(activity, view, this, rListener);
                break;


            case R.layout.livescore_list_row1:
                holder = vHolders.new LivescoreHolder1(activity, view, this, rListener);
                break;

            case R.layout.livescore_list_row3:
                holder = vHolders.new LivescoreHolder3(activity, view, this, rListener);
                break;

            case R.layout.livescore_list_row4:
                holder = vHolders.new LivescoreHolder4(activity, view, this, rListener);
                break;

            case R.layout.livescore_list_row5:
                holder = vHolders.new LivescoreHolder5(activity, view, this, rListener);
                break;

            case R.layout.livescore_list_row2:
                holder = vHolders.new LivescoreHolder2(activity, view, this, rListener);
                break;

            case R.layout.teamstats_list_row1:
                holder = vHolders.new TeamStatsHolder1(activity, view, this, rListener);
                break;

            case R.layout.teamstats_list_rowh1:
                holder = vHolders.new TeamStatsHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.lineups_list_row1:
                holder = vHolders.new LineupsHolder1(activity, view, this, rListener);
                break;

            case R.layout.lineups_list_rowh1:
                holder = vHolders.new LineupsHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.stats_list_row1:
                holder = vHolders.new StatsHolder1(activity, view, this, rListener);
                break;

            case R.layout.stats_list_row2:
                holder = vHolders.new StatsHolder2(activity, view, this, rListener);
                break;

            case R.layout.stats_list_row3:
                holder = vHolders.new StatsHolder3(activity, view, this, rListener);
                break;

            case R.layout.news_list_rowh1:
                holder = vHolders.new NewsHeaderHolder1(activity, view, this, rListener);
                break;

            // Four different news header layouts are all bound by the same NewsHeaderHolder2.
            case R.layout.news_list_rowh7:
            case R.layout.news_list_rowh6:
            case R.layout.news_list_rowh5:
            case R.layout.news_list_rowh2:
                holder = vHolders.new NewsHeaderHolder2(activity, view, this, rListener);
                break;

            // The sponsor variants map to the same holder as their plain layouts, here and for
            // news_list_rowh3 below.
            case R.layout.news_list_rowh4:
            case R.layout.news_list_rowh4_sponsor:
                holder = vHolders.new NewsHeaderHolder4(activity, view, this, rListener);
                break;

            case R.layout.comment_list_row2:
            case R.layout.comment_list_row1:
                holder = vHolders.new CommentsHolder1(activity, view, this, rListener);
                break;

            case R.layout.comm_writer_list_row1:
                holder = vHolders.new CommunityWriterHolder1(activity, view, this, rListener);
                break;

            // The teamsel rows do not share a holder: row1 and row3 use CheckBoxHolder1, row2 uses
            // CheckBoxHolder3 and row4 uses CheckBoxHolder4.
            case R.layout.teamsel_list_row1:
                holder = vHolders.new CheckBoxHolder1(activity, view, this, rListener);
                break;

            case R.layout.news_list_rowh3:
            case R.layout.news_list_rowh3_sponsor:
                holder = vHolders.new NewsHeaderHolder3(activity, view, this, rListener);
                break;

            case R.layout.referees_list_rowh1:
                holder = vHolders.new RefereesHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.referees_list_rowh2:
                holder = vHolders.new RefereesHeaderHolder2(activity, view, this, rListener);
                break;

            case R.layout.referees_list_rowh3:
                holder = vHolders.new RefereesHeaderHolder3(activity, view, this, rListener);
                break;

            case R.layout.referees_list_rowh4:
                holder = vHolders.new RefereesHeaderHolder4(activity, view, this, rListener);
                break;

            case R.layout.referees_list_row1:
                holder = vHolders.new RefereesHolder1(activity, view, this, rListener);
                break;

            case R.layout.referees_list_row2:
                holder = vHolders.new RefereesHolder2(activity, view, this, rListener);
                break;

            case R.layout.referees_list_row3:
                holder = vHolders.new RefereesHolder3(activity, view, this, rListener);
                break;

            case R.layout.referees_list_row4:
                holder = vHolders.new RefereesHolder4(activity, view, this, rListener);
                break;

            case R.layout.teamsel_list_row2:
                holder = vHolders.new CheckBoxHolder3(activity, view, this, rListener);
                break;

            case R.layout.teamsel_list_row4:
                holder = vHolders.new CheckBoxHolder4(activity, view, this, rListener);
                break;

            case R.layout.squad_land_list_row1:
                holder = vHolders.new SquadLandHolder1(activity, view, this, rListener);
                break;

            case R.layout.squad_land_list_rowh1:
                holder = vHolders.new SquadLandHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.squad_port_list_row1:
                holder = vHolders.new SquadHolder1(activity, view, this, rListener);
                break;

            case R.layout.squad_port_list_rowh1:
                holder = vHolders.new SquadHeaderHolder1(activity, view, this, rListener);
                break;

            case R.layout.userdetails_list_row1:
                holder = vHolders.new UserDetailsHolder1(activity, view, this, rListener);
                break;

            case R.layout.userdetails_list_row2:
                holder = vHolders.new UserDetailsHolder2(activity, view, this, rListener);
                break;

            case R.layout.userdetails_list_row3:
                holder = vHolders.new UserDetailsHolder3(activity, view, this, rListener);
                break;

            case R.layout.progressbar_list_row1:
                holder = vHolders.new ProgressBarHolder1(activity, view, this, rListener);
                break;

            case R.layout.generic_error_list_row1:
                holder = vHolders.new GenericErrorHolder1(activity, view, this, rListener);
                break;

            case R.layout.text_list_row1:
                holder = vHolders.new TextHolder1(activity, view, this, rListener);
                break;

            case R.layout.wizard_initial_list_row1:
                holder = vHolders.new WizardInitialHolder1(activity, view, this, rListener);
                break;

            case R.layout.notifications_list_row1:
                holder = vHolders.new NotificationsHolder1(activity, view, this, rListener);
                break;


            case R.layout.notifications_list_row2:
                holder = vHolders.new NotificationsHolder2(activity, view, this, rListener);
                break;


            case R.layout.notifications_list_row3:
                holder = vHolders.new NotificationsHolder3(activity, view, this, rListener);
                break;


            case R.layout.notifications_list_rowh1:
                holder = vHolders.new NotificationsHeaderHolder1(activity, view, this, rListener);
                break;


            case R.layout.news_grid_col1:
            case R.layout.news_grid_col2:
            case R.layout.news_grid_col3:
                holder = vHolders.new NewsHolder1(activity, view, this, rListener);
                break;


            // Two generic checkbox rows and teamsel_list_row3 reuse CheckBoxHolder1, the same
            // holder as teamsel_list_row1.
            case R.layout.checkbox_list_row1:
            case R.layout.teamsel_list_row3:
            case R.layout.checkbox_list_row3:
                holder = vHolders.new CheckBoxHolder1(activity, view, this, rListener);
                break;

            case R.layout.checkbox_list_row2:
                holder = vHolders.new CheckBoxHolder2(activity, view, this, rListener);
                break;

            case R.layout.ad_list_row1:
                holder = vHolders.new AdHolder1(activity, view, this, rListener);
                break;


            case R.layout.left_panel_list_row1:
                holder = vHolders.new LeftSlidingPanelHolder1(activity, view, this, rListener);
                break;

            case R.layout.right_panel_list_row1:
                holder = vHolders.new RightSlidingPanelHolder1(activity, view, this, rListener);
                break;

            case R.layout.personalized_notif_list_row1:
                holder = vHolders.new PersonalizedNotificationsHolder1(activity, view, this, rListener);
                break;


            case R.layout.topscorers_list_row1:
                holder = vHolders.new TopScorersHolder1(activity, view, this, rListener);
                break;


            case R.layout.topscorers_list_row2:
                holder = vHolders.new TopScorersHolder2(activity, view, this, rListener);
                break;


        }

        // Stays null if no case matched.
        return holder;
    }


    @Override
    public int getItemCount() {
        // Reads the list directly, so the list must already be set when RecyclerView first asks
        // for a count.
        return list.size();
    }

    /**
     * Builds ObjectAnimators on the row view and starts them through an AnimatorSet; every effect
     * ends at the view's rest value (translation 0, alpha 1, scale 1). Only SlideInTopBottom and
     * Vibrate use isScrollingDown. getAnimationType must not return null, because a switch on a
     * null enum throws NullPointerException.
     */
    private void animateItem(RecyclerView.ViewHolder holder, boolean isScrollingDown, AppAdapter.AnimationType animationType) {

        switch (animationType) {

            case None:

                break;


            case SlideInTopBottom:

                // The row starts 400 px below its slot when scrolling down, or 400 px above when
                // scrolling up, and moves to 0 over one second.
                ObjectAnimator an90 = ObjectAnimator.ofFloat(holder.itemView, "translationY", isScrollingDown ? 400 : -400, 0);

                an90.setDuration(1000);


                AnimatorSet as = new AnimatorSet();
                as.playTogether(an90);
                as.start();

                break;

            case Vibrate:

                // The same vertical slide as SlideInTopBottom, played together with the horizontal
                // shake below.
                ObjectAnimator an6 = ObjectAnimator.ofFloat(holder.itemView, "translationY", isScrollingDown ? 400 : -400, 0);

                an6.setDuration(1000);

                // The keyframes swing in shrinking pairs, from ±50 through ±30, ±20 and ±5, then
                // settle at 0, all within the same second as the slide.
                ObjectAnimator an7 = ObjectAnimator.ofFloat(holder.itemView, "translationX", -50, 50, -30, 30, -20, 20, -5, 5, 0);

                an7.setDuration(1000);
                AnimatorSet as1 = new AnimatorSet();
                as1.playTogether(an6, an7);
                as1.start();
                break;

            case SlideInLeft:
                // The row starts one full screen width off to the left, so it enters from
                // outside the visible area.
                ObjectAnimator an5 = ObjectAnimator.ofFloat(holder.itemView, "translationX", -activity.getResources().getDisplayMetrics().widthPixels, 0);

                an5.setDuration(1000);
                AnimatorSet as5 = new AnimatorSet();
                as5.playTogether(an5);
                as5.start();

                break;

            case SlideInRight:
                // Same as SlideInLeft, but from one screen width off to the right.
                ObjectAnimator an4 = ObjectAnimator.ofFloat(holder.itemView, "translationX", activity.getResources().getDisplayMetrics().widthPixels, 0);
                an4.setDuration(1000);
                AnimatorSet as4 = new AnimatorSet();
                as4.playTogether(an4);
                as4.start();

                break;

            case SlideInBottom:

                // Starts one row height below its slot. A view that has never been measured
                // reports 0 here, so it does not move; a recycled view keeps its earlier measured
                // height.
                ObjectAnimator an = ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight(), 0);
                an.setDuration(1000);
                AnimatorSet as0 = new AnimatorSet();
                as0.playTogether(an);
                as0.start();

                break;

            case AlphaIn:
                // Fades from transparent to opaque; at two seconds this effect runs twice as long
                // as the others.
                ObjectAnimator an1 = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
                an1.setDuration(2000);
                AnimatorSet as2 = new AnimatorSet();
                as2.playTogether(an1);
                as2.start();

                break;

            case ScaleIn:
                // Grows from half size to full size on both axes at once, about the view's pivot.
                ObjectAnimator an2 = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.5f, 1f);

                an2.setDuration(1000);
                ObjectAnimator an3 = ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1f);

                an3.setDuration(1000);

                AnimatorSet as3 = new AnimatorSet();
                as3.playTogether(an2, an3);
                as3.start();


                break;


        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The super call runs first; the null checks then guard before itemView is touched.
        super.onViewDetachedFromWindow(holder);

        if (holder == null || holder.itemView == null)
            return;

        // Clears any view animation left on the row as it leaves the window.
        holder.itemView.clearAnimation();

    }

    /**
     * Walks backwards from itemPosition until isHeader matches and returns that index, or 0 if
     * none is found. For example, with headers at 0 and 6, item 9 checks 9, 8, 7, 6 and returns 6,
     * and item 4 returns 0. If position 0 is not a header, 0 is still returned.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        // The do-while checks itemPosition before testing the bound, so the caller must pass a
        // valid index of at least 0.
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // The header's layout id is what onCreateHeaderViewHolder receives, so header rows go
        // through the same layout-to-holder mapping as normal rows.
        return list.get(headerPosition).layoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View parent, int layout) {
        // Here parent is the already inflated header view, used as the holder's view. A header
        // layout without a case in getViewHolder therefore yields null.
        return getViewHolder(layout, parent);

    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Binds the header copy the same way as a normal row, but plays no animation and leaves
        // lastPosition unchanged.
        list.get(position).onBindViewHolder(activity, this, viewholder, position);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // A fixed set of nine layouts counts as sticky headers. It includes topscorers_list_row1,
        // a row layout, and leaves out other header layouts such as fixtures_list_rowh2,
        // lineups_list_rowh1, the news headers and standings_port_list_rowh1. A layout added to
        // this set also needs a holder case in getViewHolder.
        return list.get(itemPosition).layoutId() == R.layout.squad_port_list_rowh1
                || list.get(itemPosition).layoutId() == R.layout.teamstats_list_rowh1
                || list.get(itemPosition).layoutId() == R.layout.standings_land_list_rowh1
                || list.get(itemPosition).layoutId() == R.layout.topscorers_list_row1
                || list.get(itemPosition).layoutId() == R.layout.referees_list_rowh1
                || list.get(itemPosition).layoutId() == R.layout.referees_list_rowh2
                || list.get(itemPosition).layoutId() == R.layout.referees_list_rowh3
                || list.get(itemPosition).layoutId() == R.layout.referees_list_rowh4
                || list.get(itemPosition).layoutId() == R.layout.fixtures_list_rowh1;


    }

    /**
     * Items return one of these values from getAnimationType for animateItem to play; None plays
     * nothing.
     */
    public enum AnimationType {None, SlideInTopBottom, Vibrate, SlideInLeft, SlideInRight, SlideInBottom, AlphaIn, ScaleIn}


}
