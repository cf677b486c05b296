/*
 * Defines the RecyclerView view holders for the app's list screens: articles, comments, fixtures,
 * live scores, stats, line-ups, squads, standings, referees, settings rows, ads, calendar cells
 * and more. Each holder looks up its row's child views once in its constructor and exposes them as
 * public fields for binding code to fill. Every holder extends BaseViewHolder, which forwards taps
 * and long presses on the whole row to an IRecyclerViewClickListener with the holder's adapter
 * position. Listeners tied to one row read the adapter position that binding code stores as an
 * Integer tag on the tapped child, fetch that row from AppAdapter.list, and hand it to Utilities
 * or to a cast host Activity. The holders are inner, non-static classes, so they are created
 * through a VHolders instance and each keeps a reference to it.
 */
package com.telvano.footballloopgreece.RecyclerViewHolders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.CommentsActivity;
import com.telvano.footballloopgreece.Activities.CommunityWriterActivity;
import com.telvano.footballloopgreece.Activities.DrawerCommonActivity;
import com.telvano.footballloopgreece.Activities.MatchDayLeaguesActivity;
import com.telvano.footballloopgreece.Activities.TeamSelectionActivity;
import com.telvano.footballloopgreece.Activities.UserProfileActivity;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.NativeFBAds.FbNativeAdViewHolder;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.NotifSettEntry;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_CommunityWriter;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.StatsEntry;
import com.telvano.footballloopgreece.Objects.UserDetailsEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

/**
 * Acts only as an outer container with no state of its own. Because the holders are inner classes,
 * whoever creates one needs a VHolders instance, as in vHolders.new NewsHolder1(activity, view,
 * adapter, listener).
 */
public class VHolders {

    /**
     * Common base for every holder below. It registers itself as the click and long-click listener
     * of the row's root view and keeps the host Activity, the AppAdapter whose list backs the
     * rows, and an optional row listener. Subclasses reach adapter.list through the public adapter
     * field to turn a position into its row object.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Private, so each subclass below declares and stores its own Activity reference for use
         * in its inner listeners.
         */
        private Activity activity;
        /**
         * Public so the anonymous listeners in subclasses can read adapter.list at tap time.
         * Because the list is read when the tap happens, rows added or removed since binding are
         * already reflected in it.
         */
        public AppAdapter adapter;
        /**
         * May be null. onClick and onLongClick then do nothing, while the listeners that
         * subclasses attach to child views still work.
         */
        public IRecyclerViewClickListener rListener;

        /**
         * Row-level listeners are attached here once per holder. A child view that has its own
         * click listener becomes clickable and takes its taps itself, so a tap on a like or share
         * control reaches that control's listener and not onClick below.
         */
        public BaseViewHolder(View itemView, Activity activity, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.activity = activity;
            this.adapter = adapter;
            this.rListener = rListener;
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION while the holder's row has been removed, or
            // its data has changed and layout has not caught up yet. The check keeps -1 from
            // reaching the listener during that window.
            if (rListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                rListener.onClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {

            // Same NO_POSITION guard as onClick, so a long press on a row that is being removed is
            // ignored.
            if (rListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                rListener.onLongClick(view, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, and Android then still performs
            // the row's normal click when the finger lifts. A long press therefore reaches
            // rListener.onLongClick and afterwards rListener.onClick for the same position.
            return false;
        }
    }

    /*Article Holder*/
    public class NewsHolder1 extends BaseViewHolder
    {
        private Activity activity;

        public RelativeLayout parentCardRelative;
        public ImageView image;
        public ImageView sourceImage;
        public TextView srcTitle;
        public TextView dateText;
        public TextView artTitle;
        public TextView artDesc;
        public TextView likeTxtView;
        public TextView dislikeTxtView;
        public TextView commentsTxtView;
        public ImageView shareImage;
        public ImageView likeImage;
        public ImageView dislikeImage;
        public ImageView commentsImage;
        public LinearLayout linearLikes;
        public LinearLayout linearDislikes;
        public LinearLayout linearComments;
        public LinearLayout linearShare;
        /**
         * Second share target next to linearShare. It gets its own listener and tag, so binding
         * code has to set the position on both.
         */
        public RelativeLayout shareRelative;

        /**
         * Looks up every child of the article card, then wires the share, like, dislike and
         * comment controls. Each listener expects binding code to have set the control's tag to
         * the row's adapter position as an Integer, and expects adapter.list at that index to hold
         * a DR_NewsEntry. A missing tag fails when the Integer is unboxed for list.get, and any
         * other row type fails the cast.
         */
        public NewsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            parentCardRelative = view.findViewById(R.id.artCardParRelative);
            image = view.findViewById(R.id.articleImageView);
            sourceImage = view.findViewById(R.id.sourceImageView);
            srcTitle = view.findViewById(R.id.srcTxtView);
            dateText = view.findViewById(R.id.dateTxtView);
            artTitle = view.findViewById(R.id.titleTxtView);
            artDesc = view.findViewById(R.id.descTxtView);
            likeTxtView = view.findViewById(R.id.likeTxtView);
            dislikeTxtView = view.findViewById(R.id.dislikeTxtView);
            commentsTxtView = view.findViewById(R.id.commentsTxtView);
            shareImage = view.findViewById(R.id.shareImageView);
            likeImage = view.findViewById(R.id.likeImageView);
            dislikeImage = view.findViewById(R.id.dislikeImageView);
            commentsImage = view.findViewById(R.id.commentsImageView);
            linearLikes = view.findViewById(R.id.linearLikes);
            linearDislikes = view.findViewById(R.id.linearDislikes);
            linearComments = view.findViewById(R.id.linearComments);
            // linearShare is the card's rightToolbarLinear container, not a dedicated share view.
            // The whole toolbar area acts as a share button through the listener attached below.
            linearShare = view.findViewById(R.id.rightToolbarLinear);
            shareRelative = view.findViewById(R.id.shareRelative);

            // Set once when the holder is created, so it applies to every article row this holder
            // is later rebound to. CommentsHolder1 hides the same icon with GONE.
            shareImage.setVisibility(View.VISIBLE);

            // shareRelative and linearShare run the same steps, so tapping either shares the same
            // article. Each reads its own tag, though, so the two tags must agree.
            shareRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Login gate used by every action on the article card. A logged-out user sees
                    // the sign-in popup and nothing else runs, so no row is read and no request is
                    // made.
                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // The tag holds the adapter position, for example tag 3 gives
                    // adapter.list.get(3), which is then cast to DR_NewsEntry.
                    DR_NewsEntry object = (DR_NewsEntry) NewsHolder1.this.adapter.list.get((Integer) shareRelative.getTag());

                    // Only the entry's Title, ID and Url are passed on to Utilities.Share. Other
                    // fields, such as the vote counts, are not involved in sharing.
                    Utilities.Share(activity, object.Title, object.ID, object.Url);
                }
            });

            // Same flow as the shareRelative listener, keyed on linearShare's tag instead.
            linearShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    DR_NewsEntry object = (DR_NewsEntry) NewsHolder1.this.adapter.list.get((Integer) linearShare.getTag());

                    Utilities.Share(activity, object.Title, object.ID, object.Url);
                }
            });

            // Like action. It passes both the entry and its position, so the Utilities call gets
            // the list index along with the object.
            linearLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    DR_NewsEntry object = (DR_NewsEntry) NewsHolder1.this.adapter.list.get((Integer) linearLikes.getTag());

                    // true marks a like. The position is read from the same tag a second time, so
                    // it matches the index used to fetch the entry.
                    Utilities.likeDislikeArticleOrComment(activity, true, object, (Integer) linearLikes.getTag());
                }
            });

            // Dislike action. It mirrors the like listener except for the flag it passes.
            linearDislikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    DR_NewsEntry object = (DR_NewsEntry) NewsHolder1.this.adapter.list.get((Integer) linearDislikes.getTag());

                    // false marks a dislike. The rest of the call is identical to the like path
                    // above.
                    Utilities.likeDislikeArticleOrComment(activity, false, object, (Integer) linearDislikes.getTag());
                }
            });

            // Comment action. It either starts a reply in the current screen or opens the comments
            // screen for this article.
            linearComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    DR_NewsEntry object = (DR_NewsEntry) NewsHolder1.this.adapter.list.get((Integer) linearComments.getTag());

                    // isInComments picks the path. When it is true, the host Activity is cast to
                    // CommentsActivity to begin a reply, so the host must be a CommentsActivity or
                    // the cast throws ClassCastException. When it is false, a new CommentsActivity
                    // is started for the article.
                    if(object.isInComments)
                        ((CommentsActivity)activity).prepareToWriteAComment(object);
                    else
                    {
                        Intent intent = new Intent(activity, CommentsActivity.class);
                        // The article travels as the JSON form produced by
                        // Utilities.getObjectToJson under EXTRA_PARENT_ARTICLE_KEY. The new screen
                        // receives that serialized form rather than this list object.
                        intent.putExtra("EXTRA_PARENT_ARTICLE_KEY", Utilities.getObjectToJson(activity, object));
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /*News Headers*/
    public class NewsHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;
        public TextView more;

        /**
         * Only looks up the title and more views and adds no listeners. A tap anywhere on the
         * header, including the more text, reaches the row listener from BaseViewHolder.
         */
        public NewsHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);
            more = view.findViewById(R.id.moreTxtView);
        }
    }

    /**
     * Title-only header. It has the same title id as NewsHeaderHolder1 but no more link.
     */
    public class NewsHeaderHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        /**
         * Binds just the title. Taps on the header go to the row listener.
         */
        public NewsHeaderHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);
        }
    }

    /**
     * Header with leftImageView alongside the title and the more link. It has no listeners of its
     * own.
     */
    public class NewsHeaderHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView leftImageView;
        public TextView title;
        public TextView more;

        /**
         * Looks up the image, title and more views. Taps fall through to BaseViewHolder's row
         * listener.
         */
        public NewsHeaderHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            leftImageView = view.findViewById(R.id.leftImageView);
            title = view.findViewById(R.id.titleTxtView);
            more = view.findViewById(R.id.moreTxtView);
        }
    }

    /**
     * Variant of NewsHeaderHolder3 without the more link.
     */
    public class NewsHeaderHolder4 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView leftImageView;
        public TextView title;

        /**
         * Binds the left image and title only. No child listeners are attached.
         */
        public NewsHeaderHolder4(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            leftImageView = view.findViewById(R.id.leftImageView);
            title = view.findViewById(R.id.titleTxtView);
        }
    }

    /*Comments*/
    public class CommentsHolder1 extends BaseViewHolder
    {
        private Activity activity;

        public ImageView image;
        public TextView name;
        public TextView dateText;
        public TextView comments;
        public TextView likeTxtView;
        public TextView dislikeTxtView;
        public TextView commentsTxtView;
        public ImageView shareImage;
        public ImageView likeImage;
        public ImageView dislikeImage;
        public ImageView commentsImage;
        public LinearLayout linearLikes;
        public LinearLayout linearDislikes;
        public LinearLayout linearComments;

        /**
         * Comment rows reuse the article card's like, dislike and reply controls. The rows in
         * adapter.list must be ArtCommentEntry objects, since each listener casts to that type
         * after the same tag-based lookup.
         */
        public CommentsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            image = view.findViewById(R.id.profileImageView);
            name = view.findViewById(R.id.nameTxtView);
            dateText = view.findViewById(R.id.dateTxtView);
            comments = view.findViewById(R.id.desc_comments);
            likeTxtView = view.findViewById(R.id.likeTxtView);
            dislikeTxtView = view.findViewById(R.id.dislikeTxtView);
            commentsTxtView = view.findViewById(R.id.commentsTxtView);
            shareImage = view.findViewById(R.id.shareImageView);
            likeImage = view.findViewById(R.id.likeImageView);
            dislikeImage = view.findViewById(R.id.dislikeImageView);
            commentsImage = view.findViewById(R.id.commentsImageView);
            linearLikes = view.findViewById(R.id.linearLikes);
            linearDislikes = view.findViewById(R.id.linearDislikes);
            linearComments = view.findViewById(R.id.linearComments);

            // Sharing is hidden for comments. GONE also removes the icon's space from the layout,
            // unlike INVISIBLE.
            shareImage.setVisibility(View.GONE);

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            linearLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same login gate as the article card. Logged-out users get the popup and the
                    // tap stops there.
                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Tag gives the position, and the entry is cast to ArtCommentEntry. The same
                    // Utilities.likeDislikeArticleOrComment call that handles articles also
                    // receives comments.
                    ArtCommentEntry object = (ArtCommentEntry) CommentsHolder1.this.adapter.list.get((Integer) linearLikes.getTag());

                    // true marks a like on the comment, with its list position.
                    Utilities.likeDislikeArticleOrComment(activity, true, object, (Integer) linearLikes.getTag());
                }
            });

            linearDislikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Same lookup as the like listener, keyed on linearDislikes' tag.
                    ArtCommentEntry object = (ArtCommentEntry) CommentsHolder1.this.adapter.list.get((Integer) linearDislikes.getTag());

                    // false marks a dislike on the comment.
                    Utilities.likeDislikeArticleOrComment(activity, false, object, (Integer) linearDislikes.getTag());
                }
            });

            linearComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // The comment the user wants to reply to, found through the tag on
                    // linearComments.
                    ArtCommentEntry object = (ArtCommentEntry) CommentsHolder1.this.adapter.list.get((Integer) linearComments.getTag());

                    // Replying is supported in two hosts, CommentsActivity and
                    // CommunityWriterActivity. With any other Activity, the tap does nothing after
                    // the login check.
                    if(activity instanceof CommentsActivity)
                        ((CommentsActivity)activity).prepareToWriteAComment(object);
                    else if(activity instanceof CommunityWriterActivity)
                        ((CommunityWriterActivity)activity).prepareToWriteAComment(object);
                }
            });

        }
    }

    /*Fixtures*/
    public class FixturesHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;
        public RelativeLayout timeScoreRelative;
        public TextView timeScore;
        public TextView homeTeam;
        public ImageView homeImage;
        public ImageView awayImage;
        public TextView awayTeam;
        public TextView stadium;
        public ImageButton notifImgBtn;
        public ImageView calImgBtn;
        public RelativeLayout seperatorRelative;

        /**
         * Upcoming-fixture row. Its bell and calendar buttons act on the DR_FixtureEntity at the
         * tagged position, and the remaining views are filled by binding code.
         */
        public FixturesHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);
            timeScoreRelative = view.findViewById(R.id.timescoreRelative);
            timeScore = view.findViewById(R.id.timeTxtView);
            homeTeam = view.findViewById(R.id.homeTeam);
            homeImage = view.findViewById(R.id.homeImage);
            awayImage = view.findViewById(R.id.awayImage);
            awayTeam = view.findViewById(R.id.awayTeam);
            stadium = view.findViewById(R.id.stadiumTxtView);
            notifImgBtn = view.findViewById(R.id.notifImgBtn);
            calImgBtn = view.findViewById(R.id.calImgBtn);
            seperatorRelative = view.findViewById(R.id.seperatorRelative);

            // Styled as a kick-off time: transparent background and a 15dp regular black label.
            // FixturesHolder2 and StatsHolder1 instead use 20dp bold white text on
            // colorScoreBackground.
            timeScoreRelative.setBackgroundResource(R.color.Trans);
            timeScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            timeScore.setTypeface(Typeface.DEFAULT);
            timeScore.setTextColor(Color.BLACK);

            // Bell button. It depends on a global setting and not on login state.
            notifImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the app-wide AppSharedVars.sData flag before anything else, and there
                    // is no login check on this path. With game notifications switched off, the
                    // user gets a toast and the fixture is not even read from the list.
                    if(!AppSharedVars.sData.areNotificationsEnableForGames)//Check if notifications enable in settings
                    {
                        // The message is looked up by resource key, with an empty string as the
                        // fallback value.
                        Utilities.ToastNotify(activity, Utilities.getStringResourceByKey(activity, "livescore_notifications_off", ""));

                        return;
                    }

                    // Tag gives the position, and the row is cast to DR_FixtureEntity.
                    DR_FixtureEntity object = (DR_FixtureEntity) FixturesHolder1.this.adapter.list.get((Integer) notifImgBtn.getTag());

                    // The button and its isSelected() value at the moment of the tap are both
                    // passed on, so Utilities receives the bell's current state. The analytics
                    // event is sent only after this call returns.
                    Utilities.notificationsBtnTouchDownInFixtures(activity, object, notifImgBtn, notifImgBtn.isSelected());
                    Utilities.sendActionToGoogleAnalytics(activity, "Fixtures", "BellClicked", "");
                }
            });

            // Calendar button. There is no login or settings check, so every tap adds the tagged
            // fixture to the calendar and then logs a CalendarClicked event.
            calImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DR_FixtureEntity object = (DR_FixtureEntity) FixturesHolder1.this.adapter.list.get((Integer) calImgBtn.getTag());

                    Utilities.addToCalendar(activity, object);
                    Utilities.sendActionToGoogleAnalytics(activity, "Fixtures", "CalendarClicked", "");
                }
            });
        }
    }

    public class FixturesHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;
        public RelativeLayout timeScoreRelative;
        public TextView timeScore;
        public TextView homeTeam;
        public ImageView homeImage;
        public ImageView awayImage;
        public TextView awayTeam;
        public TextView stadium;
        public RelativeLayout highlightsRelative;
        public TextView videoTitle;
        public ImageButton notifImgBtn;
        public ImageView calImgBtn;

        public RelativeLayout separatorRelative2;

        /**
         * Played-fixture row with a highlights link. It reuses the fixture layout ids but switches
         * to score styling and hides the bell and calendar buttons.
         */
        public FixturesHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);
            timeScoreRelative = view.findViewById(R.id.timescoreRelative);
            timeScore = view.findViewById(R.id.timeTxtView);
            homeTeam = view.findViewById(R.id.homeTeam);
            homeImage = view.findViewById(R.id.homeImage);
            awayImage = view.findViewById(R.id.awayImage);
            awayTeam = view.findViewById(R.id.awayTeam);
            stadium = view.findViewById(R.id.stadiumTxtView);
            highlightsRelative = view.findViewById(R.id.highlightsRelative);
            videoTitle = view.findViewById(R.id.videoTxtView);
            notifImgBtn = view.findViewById(R.id.notifImgBtn);
            calImgBtn = view.findViewById(R.id.calImgBtn);
            separatorRelative2 = view.findViewById(R.id.separatorRelative2);

            // INVISIBLE keeps the two buttons' space in the layout while hiding them. Invisible
            // views also receive no taps, and no listeners are attached to them here.
            notifImgBtn.setVisibility(View.INVISIBLE);
            calImgBtn.setVisibility(View.INVISIBLE);

            // Score styling: 20dp bold white text on colorScoreBackground, the same as
            // StatsHolder1 uses.
            timeScoreRelative.setBackgroundResource(R.color.colorScoreBackground);
            timeScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            timeScore.setTypeface(Typeface.DEFAULT_BOLD);
            timeScore.setTextColor(Color.WHITE);

            // Highlights link. There is no login check before it runs.
            highlightsRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tag lookup, cast to DR_FixtureEntity. Its VideoLink is what gets opened.
                    DR_FixtureEntity object = (DR_FixtureEntity) FixturesHolder2.this.adapter.list.get((Integer) highlightsRelative.getTag());

                    // Opens the entry's VideoLink, then logs the analytics event, records the
                    // rate-us action, and reports actionEventClicked, in that order.
                    Utilities.openBrowserSelection(activity, object.VideoLink);

                    Utilities.sendActionToGoogleAnalytics(activity, "Highlights", "Clicked", "");
                    // Records the videos-clicked event for the rate-us flow, using
                    // AppConsts.RateUsVideosClickedEvent.
                    Utilities.setRateUsAction(activity, AppConsts.RateUsVideosClickedEvent);

                    Utilities.actionEventClicked(activity, "Clicked");
                }
            });
        }
    }

    public class FixturesHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public TextView topTextView;
        public TextView chooseLeaguesTxtView;
        public LinearLayout chooseLeaguesLinear;

        /**
         * League-picker row. Only chooseLeaguesLinear gets its own listener, so taps elsewhere on
         * the row go to the row listener.
         */
        public FixturesHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            topTextView = view.findViewById(R.id.topTextView);
            chooseLeaguesTxtView = view.findViewById(R.id.chooseLeaguesTxtView);
            chooseLeaguesLinear = view.findViewById(R.id.chooseLeaguesLinear);

            chooseLeaguesLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DR_FixtureEntity object = (DR_FixtureEntity) FixturesHolder3.this.adapter.list.get((Integer) chooseLeaguesLinear.getTag());

                    // MatchDayLeaguesActivity is started with no extras, so nothing from this row
                    // is passed to the opened screen.
                    Intent intent = new Intent(activity, MatchDayLeaguesActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /*Fixtures Headers*/
    public class FixturesHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        /**
         * Fixtures section header with a single title and no listeners of its own.
         */
        public FixturesHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);
        }
    }

    public class FixturesHeaderHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public RelativeLayout fixturesHRelative;
        public ImageView sourceImageView;
        public TextView srcTxtView;
        public ImageView arrowImageView;

        /**
         * Header with a source icon, label and arrow. It attaches no listeners, so taps go to
         * BaseViewHolder's row listener.
         */
        public FixturesHeaderHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            fixturesHRelative = view.findViewById(R.id.fixturesHRelative);
            sourceImageView = view.findViewById(R.id.sourceImageView);
            srcTxtView = view.findViewById(R.id.srcTxtView);
            arrowImageView = view.findViewById(R.id.arrowImageView);
        }
    }

    /*Live scores*/
    public class LivescoreHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView playerNumber;
        public LinearLayout playerNumberLinear;
        public TextView playerName1;
        public TextView playerName2;
        public ImageView gameImage;

        /**
         * Live-score event line with a number, two name fields and an image. It only looks up
         * views.
         */
        public LivescoreHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            playerNumber = view.findViewById(R.id.playerNumber);
            // playerNumberLinear is found under the generic id linear1, so the row's layout must
            // give that id to the number's container.
            playerNumberLinear = view.findViewById(R.id.linear1);
            playerName1 = view.findViewById(R.id.playerName1);
            playerName2 = view.findViewById(R.id.playerName2);
            gameImage = view.findViewById(R.id.gameImage);
        }
    }

    public class LivescoreHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView playerNumber;
        public LinearLayout playerNumberLinear;
        public TextView playerName1;
        public TextView playerName2;
        public ImageView gameImage;

        /**
         * Looks up exactly the same ids as LivescoreHolder1. What distinguishes the two is the
         * layout view the caller passes in.
         */
        public LivescoreHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            playerNumber = view.findViewById(R.id.playerNumber);
            playerNumberLinear = view.findViewById(R.id.linear1);
            playerName1 = view.findViewById(R.id.playerName1);
            playerName2 = view.findViewById(R.id.playerName2);
            gameImage = view.findViewById(R.id.gameImage);
        }
    }

    public class LivescoreHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public TextView videoTxtView;

        /**
         * Single-text live-score row that holds only videoTxtView.
         */
        public LivescoreHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            videoTxtView = view.findViewById(R.id.videoTxtView);
        }
    }

    public class LivescoreHolder4 extends BaseViewHolder
    {
        private Activity activity;
        public RelativeLayout gameInProgressRelative;
        public TextView gameInProgressTxtView;

        /**
         * Game-in-progress banner: a container and its label, with no listeners.
         */
        public LivescoreHolder4(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            gameInProgressRelative = view.findViewById(R.id.gameInProgressRelative);
            gameInProgressTxtView = view.findViewById(R.id.gameInProgressTxtView);
        }
    }

    public class LivescoreHolder5 extends BaseViewHolder
    {
        private Activity activity;
        public TextView descTxtView;

        public LivescoreHolder5(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            // Description-only live-score row.
            super(view, activity, adapter, rListener);
            this.activity = activity;

            descTxtView = view.findViewById(R.id.descTxtView);
        }
    }

    /*Top Scorers*/
    public class TopScorersHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView gls;
        public TextView title;

        /**
         * gls is found under the gpm id and title under the teamName id. Binding code should go
         * through these fields rather than assume matching names.
         */
        public TopScorersHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            gls = view.findViewById(R.id.gpm);
            title = view.findViewById(R.id.teamName);
        }
    }

    public class TopScorersHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView rateId;
        public TextView gls;
        public TextView teamName;
        public TextView playerposition;
        public ImageView teamImage;

        /**
         * Ranked scorer row. gls again comes from the gpm id, and rateId, teamName, playerposition
         * and teamImage are looked up by their own ids.
         */
        public TopScorersHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            rateId = view.findViewById(R.id.rateId);
            gls = view.findViewById(R.id.gpm);
            teamName = view.findViewById(R.id.teamName);
            playerposition = view.findViewById(R.id.playerposition);
            teamImage = view.findViewById(R.id.teamImage);
        }
    }

    public class StatsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        public RelativeLayout timeScoreRelative;
        public TextView timeScore;
        public TextView homeTeam;
        public ImageView homeImage;
        public ImageView awayImage;
        public TextView awayTeam;
        public TextView stadium;

        public ImageView arrowImage;
        public ImageButton notifImgBtn;
        public ImageView calImgBtn;

        /**
         * Match summary header that reuses the fixture row layout ids. It uses the score styling
         * of FixturesHolder2 and attaches no listeners.
         */
        public StatsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.titleTxtView);

            timeScoreRelative = view.findViewById(R.id.timescoreRelative);
            timeScore = view.findViewById(R.id.timeTxtView);
            homeTeam = view.findViewById(R.id.homeTeam);
            homeImage = view.findViewById(R.id.homeImage);
            awayImage = view.findViewById(R.id.awayImage);
            awayTeam = view.findViewById(R.id.awayTeam);
            stadium = view.findViewById(R.id.stadiumTxtView);
            arrowImage = view.findViewById(R.id.arrowImage);
            notifImgBtn = view.findViewById(R.id.notifImgBtn);
            calImgBtn = view.findViewById(R.id.calImgBtn);

            // 20dp bold white on colorScoreBackground, so the time slot reads as a result.
            timeScoreRelative.setBackgroundResource(R.color.colorScoreBackground);
            timeScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            timeScore.setTypeface(Typeface.DEFAULT_BOLD);
            timeScore.setTextColor(Color.WHITE);

            // All three controls are hidden with INVISIBLE, which keeps their space and stops them
            // from receiving taps.
            arrowImage.setVisibility(View.INVISIBLE);
            notifImgBtn.setVisibility(View.INVISIBLE);
            calImgBtn.setVisibility(View.INVISIBLE);
        }
    }

    public class StatsHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView homeImage;
        public ImageView awayImage;

        public TextView homeForm1;
        public TextView homeForm2;
        public TextView homeForm3;
        public TextView homeForm4;
        public TextView homeForm5;

        public TextView awayForm1;
        public TextView awayForm2;
        public TextView awayForm3;
        public TextView awayForm4;
        public TextView awayForm5;

        /**
         * Holds five form slots per team, HomeForm1 to HomeForm5 and AwayForm1 to AwayForm5, plus
         * both team images. Binding code fills them, and none gets a listener.
         */
        public StatsHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            homeImage = view.findViewById(R.id.HomeImgView);
            awayImage = view.findViewById(R.id.AwayImgView);

            homeForm1 = view.findViewById(R.id.HomeForm1);
            homeForm2 = view.findViewById(R.id.HomeForm2);
            homeForm3 = view.findViewById(R.id.HomeForm3);
            homeForm4 = view.findViewById(R.id.HomeForm4);
            homeForm5 = view.findViewById(R.id.HomeForm5);

            awayForm1 = view.findViewById(R.id.AwayForm1);
            awayForm2 = view.findViewById(R.id.AwayForm2);
            awayForm3 = view.findViewById(R.id.AwayForm3);
            awayForm4 = view.findViewById(R.id.AwayForm4);
            awayForm5 = view.findViewById(R.id.AwayForm5);
        }
    }

    public class StatsHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public RelativeLayout relativeHomeWin;
        public RelativeLayout relativeDraw;
        public RelativeLayout relativeAwayWin;
        public ProgressBar progressBarHomeWin;
        public ProgressBar progressBarDraw;
        public ProgressBar progressBarAwayWin;
        public TextView homeTeam;
        public TextView drawTeam;
        public TextView awayTeam;
        public TextView homePercentage;
        public TextView drawPercentage;
        public TextView awayPercentage;
        public TextView txtMessage;

        /**
         * Three tappable areas cast a vote on the game: home win sends "1", draw sends "X" and
         * away win sends "2". Each sends the code with the tagged position and the row's
         * livescore, and all three require login.
         */
        public StatsHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            relativeHomeWin = view.findViewById(R.id.relativeHomeWin);
            relativeDraw = view.findViewById(R.id.relativeDraw);
            relativeAwayWin = view.findViewById(R.id.relativeAwayWin);
            progressBarHomeWin = view.findViewById(R.id.progressBarHomeWin);
            progressBarDraw = view.findViewById(R.id.progressBarDraw);
            progressBarAwayWin = view.findViewById(R.id.progressBarAwayWin);
            homeTeam = view.findViewById(R.id.homeTeam);
            drawTeam = view.findViewById(R.id.drawTeam);
            awayTeam = view.findViewById(R.id.awayTeam);
            homePercentage = view.findViewById(R.id.homePercentage);
            drawPercentage = view.findViewById(R.id.drawPercentage);
            awayPercentage = view.findViewById(R.id.awayPercentage);
            txtMessage = view.findViewById(R.id.txtMessage);

            relativeHomeWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Voting requires login. Logged-out users get the popup and no vote is
                    // prepared.
                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Rows here must be StatsEntry objects, and only their livescore field goes on
                    // to Utilities.prepareVotingForGame.
                    StatsEntry object = (StatsEntry) StatsHolder3.this.adapter.list.get((Integer) relativeHomeWin.getTag());

                    // Home-win vote, code "1".
                    Utilities.prepareVotingForGame(activity, "1", (Integer) relativeHomeWin.getTag(), object.livescore);
                }
            });

            relativeDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Same StatsEntry lookup as the home-win area, keyed on relativeDraw's tag.
                    StatsEntry object = (StatsEntry) StatsHolder3.this.adapter.list.get((Integer) relativeDraw.getTag());

                    // Draw vote, code "X".
                    Utilities.prepareVotingForGame(activity, "X", (Integer) relativeDraw.getTag(), object.livescore);
                }
            });

            relativeAwayWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Same lookup, keyed on relativeAwayWin's tag.
                    StatsEntry object = (StatsEntry) StatsHolder3.this.adapter.list.get((Integer) relativeAwayWin.getTag());

                    // Away-win vote, code "2".
                    Utilities.prepareVotingForGame(activity, "2", (Integer) relativeAwayWin.getTag(), object.livescore);
                }
            });
        }
    }

    public class LineupsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView homePlayerNumber;
        public TextView awayPlayerNumber;
        public TextView homeName;
        public TextView awayName;

        /**
         * One line-up line with a home player and an away player side by side. It only looks up
         * views.
         */
        public LineupsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            homePlayerNumber = view.findViewById(R.id.homePlayerNumber);
            awayPlayerNumber = view.findViewById(R.id.awayPlayerNumber);
            homeName = view.findViewById(R.id.homeName);
            awayName = view.findViewById(R.id.awayName);
        }
    }

    public class LineupsHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView homeTeam;
        public TextView awayTeam;

        public ImageView homeImage;
        public ImageView awayImage;

        /**
         * Line-up header with both team names and images. It has no listeners.
         */
        public LineupsHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            homeTeam = view.findViewById(R.id.homeTeam);
            awayTeam = view.findViewById(R.id.awayTeam);

            homeImage = view.findViewById(R.id.homeImage);
            awayImage = view.findViewById(R.id.awayImage);
        }
    }

    public class TeamStatsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView total;
        public TextView ektos;
        public TextView entos;
        public TextView mesosoros;

        /**
         * Looks up the total, ektos, entos and mesosoros cells. TeamStatsHeaderHolder1 looks up
         * the same four ids, so header and row cells come from matching layout ids.
         */
        public TeamStatsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            total = view.findViewById(R.id.total);
            ektos = view.findViewById(R.id.ektos);
            entos = view.findViewById(R.id.entos);
            mesosoros = view.findViewById(R.id.mesosoros);
        }
    }

    public class TeamStatsHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView total;
        public TextView ektos;
        public TextView entos;
        public TextView mesosoros;

        /**
         * Header counterpart of TeamStatsHolder1 with the same four ids.
         */
        public TeamStatsHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            total = view.findViewById(R.id.total);
            ektos = view.findViewById(R.id.ektos);
            entos = view.findViewById(R.id.entos);
            mesosoros = view.findViewById(R.id.mesosoros);
        }
    }

    /*---SquadHolder---*/
    public class SquadHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView playerId;
        public TextView redcards;
        public TextView yellowcards;
        public TextView goals;
        public TextView playerName;
        public TextView totalminutes;

        /**
         * Squad row with player id, name, cards, goals and total minutes, all plain text views.
         */
        public SquadHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            playerId = view.findViewById(R.id.playerId);
            redcards = view.findViewById(R.id.redcards);
            yellowcards = view.findViewById(R.id.yellowcards);
            goals = view.findViewById(R.id.goals);
            playerName = view.findViewById(R.id.playerName);
            totalminutes = view.findViewById(R.id.totalminutes);
        }
    }

    public class SquadHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        public RelativeLayout relativeRedcards;
        public RelativeLayout relativeYellowcards;
        public RelativeLayout relativeGoals;
        public RelativeLayout relativeTotalMinutes;

        /**
         * The header's title reuses the playerName id that SquadHolder1 uses for the player's
         * name.
         */
        public SquadHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.playerName);

            // The four column containers are kept so binding code can reach them. None gets a
            // listener here, so unless something else makes them clickable, their taps pass to the
            // row's root listener.
            relativeRedcards = view.findViewById(R.id.RelativeRedcards);
            relativeYellowcards = view.findViewById(R.id.RelativeYellowcards);
            relativeGoals = view.findViewById(R.id.RelativeGoals);
            relativeTotalMinutes = view.findViewById(R.id.RelativeTotalMinutes);
        }
    }

    /*---SquadLandHolder---*/
    public class SquadLandHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView playerId;
        public TextView redcards;
        public TextView yellowcards;
        public TextView goals;
        public TextView playerName;
        public TextView totalminutes;
        public TextView numsubstitutions;
        public TextView numstartinglineups;

        /**
         * Wider squad row that adds the substitution and starting-lineup counts to SquadHolder1's
         * fields.
         */
        public SquadLandHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            playerId = view.findViewById(R.id.playerId);
            totalminutes = view.findViewById(R.id.totalminutes);
            numsubstitutions = view.findViewById(R.id.numsubstitutions);
            numstartinglineups = view.findViewById(R.id.numstartinglineups);
            redcards = view.findViewById(R.id.redcards);
            yellowcards = view.findViewById(R.id.yellowcards);
            goals = view.findViewById(R.id.goals);
            playerName = view.findViewById(R.id.playerName);
        }
    }

    public class SquadLandHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        public RelativeLayout relativeRedcards;
        public RelativeLayout relativeYellowcards;
        public RelativeLayout relativeGoals;
        public RelativeLayout relativeTotalMinutes;
        public RelativeLayout relativeNumSubstitutions;
        public RelativeLayout relativeNumStartingLineups;

        /**
         * Header for SquadLandHolder1, with two more column containers than SquadHeaderHolder1.
         * Its title again reuses the playerName id.
         */
        public SquadLandHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            title = view.findViewById(R.id.playerName);

            relativeRedcards = view.findViewById(R.id.RelativeRedcards);
            relativeYellowcards = view.findViewById(R.id.RelativeYellowcards);
            relativeGoals = view.findViewById(R.id.RelativeGoals);
            relativeTotalMinutes = view.findViewById(R.id.RelativeTotalMinutes);
            relativeNumSubstitutions = view.findViewById(R.id.RelativeNumSubstitutions);
            relativeNumStartingLineups = view.findViewById(R.id.RelativeNumStartingLineups);
        }
    }

    /*---Standings*/
    public class StandingsHolder1 extends BaseViewHolder
    {
        private Activity activity;

        public TextView pts;
        public TextView gls;
        public TextView pl;
        public TextView teamName;
        public TextView playerNumber;

        /**
         * Standings row with points, goals, played, team name and position number.
         */
        public StandingsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            pts = view.findViewById(R.id.pts);
            gls = view.findViewById(R.id.gls);
            pl = view.findViewById(R.id.pl);
            teamName = view.findViewById(R.id.teamName);
            playerNumber = view.findViewById(R.id.playerNumber);
        }
    }

    public class StandingsHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView pts;
        public TextView gls;
        public TextView pl;
        public TextView teamName;

        /**
         * Standings header with the same ids as the row, minus playerNumber.
         */
        public StandingsHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            pts = view.findViewById(R.id.pts);
            gls = view.findViewById(R.id.gls);
            pl = view.findViewById(R.id.pl);
            teamName = view.findViewById(R.id.teamName);
        }
    }

    /*---StandingsLand*/
    public class StandingsLandHolder1 extends BaseViewHolder
    {
        private Activity activity;

        public TextView pts;
        public TextView gd;
        public TextView pl;
        public TextView d;
        public TextView l;
        public TextView w;
        public TextView teamName;
        public LinearLayout linearTeamNumber;
        public TextView playerNumber;


        /**
         * Landscape standings row. It adds gd and the w, d and l counts, plus linearTeamNumber
         * around the position number. The order of the lookups has no effect, since each one is
         * independent.
         */
        public StandingsLandHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            pts = view.findViewById(R.id.pts);
            gd = view.findViewById(R.id.gd);
            pl = view.findViewById(R.id.pl);
            l = view.findViewById(R.id.l);
            d = view.findViewById(R.id.d);
            w = view.findViewById(R.id.w);
            teamName = view.findViewById(R.id.teamName);
            linearTeamNumber = view.findViewById(R.id.linearTeamNumber);
            playerNumber = view.findViewById(R.id.playerNumber);
        }
    }

    public class StandingsLandHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView pts;
        public TextView gd;
        public TextView pl;
        public TextView d;
        public TextView l;
        public TextView w;
        public TextView teamName;

        /**
         * Header for the landscape table, with the same column ids as StandingsLandHolder1 except
         * the number views.
         */
        public StandingsLandHeaderHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            pts = view.findViewById(R.id.pts);
            gd = view.findViewById(R.id.gd);
            pl = view.findViewById(R.id.pl);
            d = view.findViewById(R.id.d);
            l = view.findViewById(R.id.l);
            w = view.findViewById(R.id.w);
            teamName = view.findViewById(R.id.teamName);
        }
    }

    /*Standings Legend*/
    public class StandingsLegendHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public LinearLayout linearLegend;
        public TextView legendDesc;

        /**
         * Legend line below the standings: a container and its description text.
         */
        public StandingsLegendHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            linearLegend = view.findViewById(R.id.linearLegend);
            legendDesc = view.findViewById(R.id.legendDesc);
        }
    }


    /*Spinner*/
    public class SpinnerHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView teamImage;
        public TextView teamName;

        /**
         * Spinner item showing a team image and name. Row taps go through BaseViewHolder.
         */
        public SpinnerHolder2(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);

            this.activity = activity;

            teamImage = itemView.findViewById(R.id.teamImage);
            teamName = itemView.findViewById(R.id.teamName);
        }
    }


    /*Team Settings*/
    public class NotificationsHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView txt_title1;
        public TextView txt_title2;
        public TextView txt_title3;
        public TextView txt_title4;

        public LinearLayout lRemove;

        /**
         * Header for the followed-teams list: four titles and an lRemove container, with no
         * listeners attached here.
         */
        public NotificationsHeaderHolder1(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            txt_title1 = itemView.findViewById(R.id.txt_title1);
            txt_title2 = itemView.findViewById(R.id.txt_title2);
            txt_title3= itemView.findViewById(R.id.txt_title3);
            txt_title4 = itemView.findViewById(R.id.txt_title4);

            lRemove = itemView.findViewById(R.id.lRemove);
        }
    }

    public class NotificationsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView teamTxtView;

        public LinearLayout liveScoreBellLinear;
        public ImageButton liveScoreBellImgBtn;
        public LinearLayout liveScoreSettLinear;
        public ImageView liveScoreSettImageView;

        public LinearLayout newsBellLinear;
        public ImageButton newsBellImgBtn;
        public LinearLayout newsSettLinear;
        public ImageView newsSettImageView;

        public LinearLayout lRemove;
        public ImageView removeImgView;

        /**
         * Per-team notification row. Rows in adapter.list are ItemEntry wrappers whose object
         * field must be a NotifSettEntry, and the host must be a DrawerCommonActivity, because
         * each of the five listeners casts both. None of these actions checks login.
         */
        public NotificationsHolder1(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);

            this.activity = activity;

            teamTxtView = itemView.findViewById(R.id.teamTxtView);

            liveScoreBellLinear = itemView.findViewById(R.id.liveScoreBellLinear);
            liveScoreBellImgBtn = itemView.findViewById(R.id.liveScoreBellImgBtn);
            liveScoreSettLinear = itemView.findViewById(R.id.liveScoreSettLinear);
            liveScoreSettImageView = itemView.findViewById(R.id.liveScoreSettImageView);

            newsBellLinear = itemView.findViewById(R.id.newsBellLinear);
            newsBellImgBtn = itemView.findViewById(R.id.newsBellImgBtn);
            newsSettLinear = itemView.findViewById(R.id.newsSettLinear);
            newsSettImageView = itemView.findViewById(R.id.newsSettImageView);

            lRemove = itemView.findViewById(R.id.lRemove);
            removeImgView = itemView.findViewById(R.id.removeImgView);

            // The five listeners differ only in the key they pass: LIVESCORE_BELL_KEY,
            // NEWS_BELL_KEY, LIVESCORE_SETTINGS_KEY, NEWS_SETTINGS_KEY or
            // REMOVE_FOLLOWING_TEAM_KEY. The activity decides what each key does for the given
            // team.
            liveScoreBellLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Two-step unwrap: the tag picks the ItemEntry, and its object field is then
                    // cast to NotifSettEntry.
                    NotifSettEntry object = (NotifSettEntry) ((ItemEntry)NotificationsHolder1.this.adapter.list.get((Integer) liveScoreBellLinear.getTag())).object;
                    ((DrawerCommonActivity)activity).onNotificationActionClickForTeam(object, "LIVESCORE_BELL_KEY");
                }
            });

            // News bell. It uses the same unwrap as the live-score bell but its own tag and key.
            newsBellLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    NotifSettEntry object = (NotifSettEntry) ((ItemEntry)NotificationsHolder1.this.adapter.list.get((Integer) newsBellLinear.getTag())).object;
                    ((DrawerCommonActivity)activity).onNotificationActionClickForTeam(object, "NEWS_BELL_KEY");
                }
            });

            // Live-score settings entry point for the tagged team.
            liveScoreSettLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    NotifSettEntry object = (NotifSettEntry) ((ItemEntry)NotificationsHolder1.this.adapter.list.get((Integer) liveScoreSettLinear.getTag())).object;
                    ((DrawerCommonActivity)activity).onNotificationActionClickForTeam(object, "LIVESCORE_SETTINGS_KEY");
                }
            });

            // News settings entry point for the tagged team.
            newsSettLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    NotifSettEntry object = (NotifSettEntry) ((ItemEntry)NotificationsHolder1.this.adapter.list.get((Integer) newsSettLinear.getTag())).object;
                    ((DrawerCommonActivity)activity).onNotificationActionClickForTeam(object, "NEWS_SETTINGS_KEY");
                }
            });

            // Removal for one team. The key has the same name as NotificationsHolder2's remove
            // button, but here it comes with the tagged team's NotifSettEntry.
            lRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    NotifSettEntry object = (NotifSettEntry) ((ItemEntry)NotificationsHolder1.this.adapter.list.get((Integer) lRemove.getTag())).object;
                    ((DrawerCommonActivity)activity).onNotificationActionClickForTeam(object, "REMOVE_FOLLOWING_TEAM_KEY");
                }
            });
        }
    }

    public class NotificationsHolder2 extends BaseViewHolder
    {
        private Activity activity;

        public TextView txt_title_add;
        public TextView txt_title_remove;

        public LinearLayout linear_add;
        public LinearLayout linear_remove;

        /**
         * Add and remove buttons that act on no particular row. They read no tag and pass only a
         * key to the DrawerCommonActivity host.
         */
        public NotificationsHolder2(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            txt_title_add = itemView.findViewById(R.id.txt_title_add);
            txt_title_remove = itemView.findViewById(R.id.txt_title_remove);

            linear_add = itemView.findViewById(R.id.linear_add);
            linear_remove = itemView.findViewById(R.id.linear_remove);

            // ADD_FOLLOWING_TEAM_KEY is passed with no team attached. The host must be a
            // DrawerCommonActivity for the cast to succeed.
            linear_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DrawerCommonActivity) activity).onAddRemoveFollowingTeamClicked("ADD_FOLLOWING_TEAM_KEY");
                }
            });

            // REMOVE_FOLLOWING_TEAM_KEY through onAddRemoveFollowingTeamClicked, again with no row
            // object.
            linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DrawerCommonActivity) activity).onAddRemoveFollowingTeamClicked("REMOVE_FOLLOWING_TEAM_KEY");
                }
            });
        }
    }

    public class NotificationsHolder3 extends BaseViewHolder
    {
        private Activity activity;

        public TextView txt_title_change;
        public TextView txt_title_remove;

        public LinearLayout linear_change;
        public LinearLayout linear_remove;

        /**
         * Favourite-team row. Its change button passes CHANGE_FAVOURITE_TEAM_KEY to the same
         * DrawerCommonActivity method as NotificationsHolder2.
         */
        public NotificationsHolder3(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            txt_title_change = itemView.findViewById(R.id.txt_title_change);
            txt_title_remove = itemView.findViewById(R.id.txt_title_remove);

            linear_change = itemView.findViewById(R.id.linear_change);
            linear_remove = itemView.findViewById(R.id.linear_remove);

            linear_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DrawerCommonActivity) activity).onAddRemoveFollowingTeamClicked("CHANGE_FAVOURITE_TEAM_KEY");
                }
            });
        }
    }

    public class RefereesHeaderHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView fixtTitle;
        public TextView refereeTitle;

        /**
         * fixtTitle is found under the games id and refereeTitle under the refereeName id. These
         * are the same ids RefereesHolder1 uses for its data cells.
         */
        public RefereesHeaderHolder1(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            fixtTitle = itemView.findViewById(R.id.games);
            refereeTitle = itemView.findViewById(R.id.refereeName);
        }
    }

    public class RefereesHeaderHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView title;

        /**
         * Single-title referee section header.
         */
        public RefereesHeaderHolder2(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            title = itemView.findViewById(R.id.title);
        }
    }

    public class RefereesHeaderHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public TextView total;
        public TextView overview;


        /**
         * Referee summary header with total and overview texts.
         */
        public RefereesHeaderHolder3(Activity activity, View itemView,AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            total = itemView.findViewById(R.id.total);
            overview = itemView.findViewById(R.id.overview);
        }
    }

    public class RefereesHeaderHolder4 extends BaseViewHolder
    {
        private Activity activity;
        public TextView total;
        public TextView overview;
        public TextView average;


        /**
         * RefereesHeaderHolder3 plus an average field.
         */
        public RefereesHeaderHolder4(Activity activity, View itemView,AppAdapter adapter, IRecyclerViewClickListener rListener)
        {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            total = itemView.findViewById(R.id.total);
            overview = itemView.findViewById(R.id.overview);
            average = itemView.findViewById(R.id.average);
        }
    }

    public class RefereesHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView games;
        public TextView redCards;
        public TextView yellowCards;
        public TextView refereeName;

        /**
         * Referee table row. The card counts come from the redcardtxtview and yellowcardtxtview
         * ids.
         */
        public RefereesHolder1(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            games = itemView.findViewById(R.id.games);
            redCards = itemView.findViewById(R.id.redcardtxtview);
            yellowCards = itemView.findViewById(R.id.yellowcardtxtview);
            refereeName = itemView.findViewById(R.id.refereeName);
        }
    }

    public class RefereesHolder2 extends BaseViewHolder
    {
        private Activity activity;

        public TextView total;
        public TextView awaywin;
        public TextView draw;
        public TextView homewin;
        public TextView overview;



        /**
         * Referee result split: total, home win, draw, away win and an overview text.
         */
        public RefereesHolder2(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            total = itemView.findViewById(R.id.total);
            awaywin = itemView.findViewById(R.id.awaywin);
            draw = itemView.findViewById(R.id.draw);
            homewin = itemView.findViewById(R.id.homewin);
            overview = itemView.findViewById(R.id.overview);
        }
    }

    public class RefereesHolder3 extends BaseViewHolder
    {
        private Activity activity;

        public TextView total;
        public TextView average;
        public TextView summary;


        /**
         * Referee row with total, average and summary texts.
         */
        public RefereesHolder3(Activity activity,View itemView,AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            total = itemView.findViewById(R.id.total);
            average = itemView.findViewById(R.id.average);
            summary = itemView.findViewById(R.id.summary);
        }
    }

    public class RefereesHolder4 extends BaseViewHolder
    {
        private Activity activity;
        public TextView dateTxtView;

        public TextView yellowcardsHome;
        public TextView redcardsHome;
        public TextView goalsHome;
        public TextView teamNameHome;
        public TextView yellowcardsAway;
        public TextView redcardsAway;
        public TextView goalsAway;
        public TextView teamNameAway;

        public ImageView teamImgViewHome;
        public ImageView teamImgViewAway;

        /**
         * One match of a referee: date plus cards, goals, name and image for each side, all bound
         * by binding code.
         */
        public RefereesHolder4(Activity activity, View itemView, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(itemView, activity, adapter, rListener);
            this.activity = activity;

            dateTxtView = itemView.findViewById(R.id.dateTxtView);

            yellowcardsHome = itemView.findViewById(R.id.yellowcardsHome);
            redcardsHome = itemView.findViewById(R.id.redcardsHome);
            goalsHome = itemView.findViewById(R.id.goalsHome);
            teamNameHome = itemView.findViewById(R.id.teamNameHome);
            yellowcardsAway = itemView.findViewById(R.id.yellowcardsAway);
            redcardsAway = itemView.findViewById(R.id.redcardsAway);
            goalsAway = itemView.findViewById(R.id.goalsAway);
            teamNameAway = itemView.findViewById(R.id.teamNameAway);

            teamImgViewHome = itemView.findViewById(R.id.teamImgViewHome);
            teamImgViewAway = itemView.findViewById(R.id.teamImgViewAway);
        }
    }

    public class CheckBoxHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public ImageView sourceImageView;
        public ImageView checkboxImageView;

        /**
         * Selectable source row. The holder sets no image on checkboxImageView, so binding code
         * decides what it shows for each row, and taps go to the row listener.
         */
        public CheckBoxHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.sourceImageView = view.findViewById(R.id.sourceImageView);
            this.checkboxImageView = view.findViewById(R.id.checkboxImageView);
        }
    }

    public class CheckBoxHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public ImageView checkboxImageView;

        /**
         * CheckBoxHolder1 without the source image.
         */
        public CheckBoxHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.checkboxImageView = view.findViewById(R.id.checkboxImageView);
        }
    }

    public class CheckBoxHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public ImageView sourceImageView;
        public ImageView checkboxImageView;

        /**
         * Looks up the same three ids as CheckBoxHolder1. Any difference between the two comes
         * from the layout passed in.
         */
        public CheckBoxHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.sourceImageView = view.findViewById(R.id.sourceImageView);
            this.checkboxImageView = view.findViewById(R.id.checkboxImageView);
        }
    }

    public class CheckBoxHolder4 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public TextView descTxtView;
        public ImageView sourceImageView;
        public ImageView checkboxImageView;

        /**
         * Adds descTxtView to the CheckBoxHolder1 set of views.
         */
        public CheckBoxHolder4(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.descTxtView = view.findViewById(R.id.descTxtView);
            this.sourceImageView = view.findViewById(R.id.sourceImageView);
            this.checkboxImageView = view.findViewById(R.id.checkboxImageView);
        }
    }

    public class ArrowHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public ImageView sourceImageView;
        public ImageView checkboxImageView;

        /**
         * Reuses the checkbox row's ids, but the right-hand image acts as a navigation arrow.
         */
        public ArrowHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.sourceImageView = view.findViewById(R.id.sourceImageView);
            this.checkboxImageView = view.findViewById(R.id.checkboxImageView);

            // The arrow image is set once, at construction, so it stays across rebinds unless
            // binding code replaces it.
            this.checkboxImageView.setImageResource(R.drawable.icon_arrowright);
        }
    }

    public class TextHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView srcTxtView;
        public ImageView sourceImageView;

        /**
         * Text and icon row with no trailing control.
         */
        public TextHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.srcTxtView = view.findViewById(R.id.srcTxtView);
            this.sourceImageView = view.findViewById(R.id.sourceImageView);
        }
    }

    /* User Details */
    public class UserDetailsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView rightText;
        public TextView leftText;

        /**
         * Two-column detail line with left and right texts.
         */
        public UserDetailsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.rightText = view.findViewById(R.id.rightText);
            this.leftText = view.findViewById(R.id.leftText);
        }
    }

    public class UserDetailsHolder2 extends BaseViewHolder
    {
        private Activity activity;
        public TextView centerText;

        /**
         * Single centred detail line.
         */
        public UserDetailsHolder2(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.centerText = view.findViewById(R.id.centerText);
        }
    }

    public class UserDetailsHolder3 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView profileImageView;
        public TextView profileUserName;

        /**
         * Profile header. Only the photo gets its own listener, and taps on the name go to the row
         * listener.
         */
        public UserDetailsHolder3(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.profileImageView = view.findViewById(R.id.profileImageView);
            this.profileUserName = view.findViewById(R.id.profileUserName);

            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserDetailsEntry object = (UserDetailsEntry) UserDetailsHolder3.this.adapter.list.get(0);
                    // The account type is read from the global AppSharedVars.sData.userData, not
                    // from the row. Only AccountType 1 starts the camera upload, and the host must
                    // then be a UserProfileActivity.
                    if(AppSharedVars.sData.userData.AccountType == 1)
                        ((UserProfileActivity)activity).onCameraImgUploadButtonClicked();
                }
            });
        }
    }

    /* AD */
    public class AdHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public RelativeLayout relativeAdContainer;

        /*native dfp ads*/
        public RelativeLayout dfpView;

        /*native fb ads*/
        public RelativeLayout fbView;
        /**
         * Wraps fbView. It is created in the constructor, so it is ready as soon as the holder
         * exists.
         */
        public FbNativeAdViewHolder fbNativeAdViewHolder;

        /**
         * Builds both native ad layouts once per holder and stacks them in relativeAdContainer.
         * fbView starts hidden, so only dfpView shows until something changes their visibility.
         */
        public AdHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            relativeAdContainer = view.findViewById(R.id.relativeAdContainer);

            //create layout parameters for the views
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //initialize dfpView
            dfpView = (RelativeLayout) View.inflate(activity, R.layout.dfp_native_ad_layout, null);
            // The layout was inflated with no parent, so the layout_ attributes on its XML root
            // are dropped. addView gives it the container's default params, and the cast requires
            // that root to be a RelativeLayout.
            relativeAdContainer.addView(dfpView);

            //initialize fbView
            fbView = (RelativeLayout) View.inflate(activity, R.layout.fb_native_ad_layout, null);
            // Added after dfpView, so it comes later in the container's child order and draws
            // above it where the two overlap.
            relativeAdContainer.addView(fbView);
            // GONE takes fbView out of layout entirely, so the hidden ad adds no height to the
            // row.
            fbView.setVisibility(View.GONE);
            fbNativeAdViewHolder = new FbNativeAdViewHolder(fbView);
        }
    }

    public class ProgressBarHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public ProgressBar progressBar;

        /**
         * Loading row that holds only progressBar1.
         */
        public ProgressBarHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    public class HistoryHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public LinearLayout readMoreLinear;
        public TextView historyTextView;
        public TextView moreDetailsTxtView;

        /**
         * History text with a read-more container and a more-details label. No listeners are
         * attached here.
         */
        public HistoryHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            readMoreLinear = view.findViewById(R.id.readMoreLinear);
            historyTextView = view.findViewById(R.id.historyTextView);
            moreDetailsTxtView = view.findViewById(R.id.moreDetailsTxtView);
        }
    }

    public class GenericErrorHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView errorTextView;

        /**
         * Row that shows an error message in errorTextView.
         */
        public GenericErrorHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            errorTextView = view.findViewById(R.id.errorTextView);
        }
    }

    /*Sliding panels*/
    public class LeftSlidingPanelHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public TextView titleTxtView;
        public ImageView sourceImageView;

        /**
         * Left panel item with a title and icon. Taps go to the row listener.
         */
        public LeftSlidingPanelHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            titleTxtView = view.findViewById(R.id.titleTxtView);
            sourceImageView = view.findViewById(R.id.sourceImageView);
        }
    }

    public class RightSlidingPanelHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView arrow_right;
        public ImageView sourceImageView;
        public TextView srcTxtView;
        public ImageButton starImgButton;

        /**
         * Right panel item with an arrow, icon, label and star button. The holder attaches no
         * listeners to any of them.
         */
        public RightSlidingPanelHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            arrow_right = view.findViewById(R.id.arrow_right);
            sourceImageView = view.findViewById(R.id.sourceImageView);
            srcTxtView = view.findViewById(R.id.srcTxtView);
            starImgButton = view.findViewById(R.id.starImgButton);
        }
    }

    /*Personalized Notifications*/
    public class PersonalizedNotificationsHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public ImageView sourceImageView;
        public TextView titleTxtView;
        public TextView descTxtView;
        public TextView timeTxtView;

        /**
         * Notification history item with icon, title, description and time.
         */
        public PersonalizedNotificationsHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            sourceImageView = view.findViewById(R.id.sourceImageView);
            titleTxtView = view.findViewById(R.id.titleTxtView);
            descTxtView = view.findViewById(R.id.descTxtView);
            timeTxtView = view.findViewById(R.id.timeTxtView);
        }
    }

    /*Calendar*/
    public class CalendarHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public LinearLayout calendarLinear;
        public TextView dayTxtView;

        /**
         * Calendar day cell, resized into a square once in the constructor.
         */
        public CalendarHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            calendarLinear = view.findViewById(R.id.calendarLinear);
            dayTxtView = view.findViewById(R.id.dayTxtView);

            //square cell: a seventh of the screen width minus a 7dp margin on each side
            float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, activity.getResources().getDisplayMetrics());
            DisplayMetrics metrics = new DisplayMetrics();
            // The width comes from the window's default display, not from the RecyclerView.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cast binds before the multiplication, so margin is truncated first. Example: at
            // a density of 2.625, margin is 18.375, which becomes 18 and then 36. On a 1080 px
            // wide display, 1080 / 7 = 154, so size = 154 - 36 = 118 px.
            int size = metrics.widthPixels / 7 - (int) margin * 2;
            // The cast requires the cell's layout params to be GridLayoutManager.LayoutParams.
            // That holds when calendarLinear is the item root inflated against a RecyclerView
            // using a GridLayoutManager; otherwise the cast throws ClassCastException.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) calendarLinear.getLayoutParams();
            // Height and width are set to the same size, which makes the cell square.
            layoutParams.height = size;
            layoutParams.width = size;
        }
    }

    /*Community Writer*/
    public class CommunityWriterHolder1 extends BaseViewHolder
    {
        private Activity activity;

        public RelativeLayout parentCardRelative;
        public ImageView image;
        public ImageView sourceImage;
        public TextView commWriterName;
        public TextView commWriterUserName;
        public TextView dateText;
        public TextView artTitle;
        public TextView artDesc;
        public TextView likeTxtView;
        public TextView dislikeTxtView;
        public TextView commentsTxtView;
        public ImageView shareImage;
        public ImageView likeImage;
        public ImageView dislikeImage;
        public ImageView commentsImage;
        public LinearLayout linearLikes;
        public LinearLayout linearDislikes;
        public LinearLayout linearComments;
        public LinearLayout linearShare;

        /**
         * Community post card with the article card's ids plus name and username. Rows in
         * adapter.list are DR_CommunityWriter objects. The like, dislike and comment listeners
         * cast the host to CommunityWriterActivity to read its drNewsEntryID, so the host must be
         * of that type.
         */
        public CommunityWriterHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);
            this.activity = activity;

            parentCardRelative = view.findViewById(R.id.artCardParRelative);
            image = view.findViewById(R.id.articleImageView);
            sourceImage = view.findViewById(R.id.sourceImageView);

            commWriterName = view.findViewById(R.id.nameTxtView);
            commWriterUserName = view.findViewById(R.id.usernameTxtView);
            dateText = view.findViewById(R.id.dateTxtView);

            artTitle = view.findViewById(R.id.titleTxtView);
            artDesc = view.findViewById(R.id.descTxtView);
            likeTxtView = view.findViewById(R.id.likeTxtView);
            dislikeTxtView = view.findViewById(R.id.dislikeTxtView);
            commentsTxtView = view.findViewById(R.id.commentsTxtView);
            shareImage = view.findViewById(R.id.shareImageView);
            likeImage = view.findViewById(R.id.likeImageView);
            dislikeImage = view.findViewById(R.id.dislikeImageView);
            commentsImage = view.findViewById(R.id.commentsImageView);
            linearLikes = view.findViewById(R.id.linearLikes);
            linearDislikes = view.findViewById(R.id.linearDislikes);
            linearComments = view.findViewById(R.id.linearComments);
            // As in NewsHolder1, the share target is the whole rightToolbarLinear container.
            linearShare = view.findViewById(R.id.rightToolbarLinear);

            // Set once at construction, so the share icon shows on every post bound to this
            // holder.
            shareImage.setVisibility(View.VISIBLE);

            linearShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }
                }
            });

            // Like action on a post. It converts the post into a DR_NewsEntry before calling the
            // shared Utilities method.
            linearLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // The tag gives the position, and the row is cast to DR_CommunityWriter.
                    DR_CommunityWriter b_object = (DR_CommunityWriter) CommunityWriterHolder1.this.adapter.list.get((Integer) linearLikes.getTag());

                    // A fresh DR_NewsEntry is assembled on each tap, so
                    // Utilities.likeDislikeArticleOrComment receives the same type it gets for
                    // articles. The list's DR_CommunityWriter object itself is not passed on.
                    DR_NewsEntry object = new DR_NewsEntry();

                    // ID comes from the activity, not the row, so every post on the screen gets
                    // the same news-entry ID, while the post's own ID travels as ComWriterID. Body
                    // is carried over as Summary.
                    object.ID = ((CommunityWriterActivity)activity).drNewsEntryID;
                    object.Title = b_object.Title;
                    object.Summary = b_object.Body;
                    object.PostDate = b_object.PostDate;
                    object.ImageUrl = b_object.ImageUrl;
                    object.UpVote = b_object.UpVote;
                    object.DownVote = b_object.DownVote;
                    object.Comments = b_object.Comments;
                    object.isInComments = b_object.isInComments;
                    object.ComWriterID = b_object.ID;

                    // true marks a like, with the tagged position.
                    Utilities.likeDislikeArticleOrComment(activity, true, object, (Integer) linearLikes.getTag());
                }
            });

            // Dislike action. It uses the same conversion as the like listener.
            linearDislikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Same DR_CommunityWriter lookup, keyed on linearDislikes' tag.
                    DR_CommunityWriter b_object = (DR_CommunityWriter) CommunityWriterHolder1.this.adapter.list.get((Integer) linearDislikes.getTag());

                    DR_NewsEntry object = new DR_NewsEntry();

                    object.ID = ((CommunityWriterActivity)activity).drNewsEntryID;
                    object.Title = b_object.Title;
                    object.Summary = b_object.Body;
                    object.PostDate = b_object.PostDate;
                    object.ImageUrl = b_object.ImageUrl;
                    object.UpVote = b_object.UpVote;
                    object.DownVote = b_object.DownVote;
                    object.Comments = b_object.Comments;
                    object.isInComments = b_object.isInComments;
                    object.ComWriterID = b_object.ID;

                    // false marks a dislike.
                    Utilities.likeDislikeArticleOrComment(activity, false, object, (Integer) linearDislikes.getTag());
                }
            });

            linearComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Utilities.isUserLoggedIn(activity))
                    {
                        Utilities.showPopupForNotLoggedInUsers(activity);
                        return;
                    }

                    // Comment action, looked up through linearComments' tag.
                    DR_CommunityWriter b_object = (DR_CommunityWriter) CommunityWriterHolder1.this.adapter.list.get((Integer) linearComments.getTag());

                    DR_NewsEntry object = new DR_NewsEntry();

                    // Same field mapping as the like and dislike listeners, including the
                    // activity-wide ID.
                    object.ID = ((CommunityWriterActivity)activity).drNewsEntryID;
                    object.Title = b_object.Title;
                    object.Summary = b_object.Body;
                    object.PostDate = b_object.PostDate;
                    object.ImageUrl = b_object.ImageUrl;
                    object.UpVote = b_object.UpVote;
                    object.DownVote = b_object.DownVote;
                    object.Comments = b_object.Comments;
                    object.isInComments = b_object.isInComments;
                    object.ComWriterID = b_object.ID;

                    // isInComments is read from the list row, which agrees with the copied flag.
                    // When it is true, a reply starts in the current activity; otherwise another
                    // CommunityWriterActivity is opened for this post.
                    if(b_object.isInComments)
                        ((CommunityWriterActivity)activity).prepareToWriteAComment(object);
                    else
                    {
                        Intent intent = new Intent(activity, CommunityWriterActivity.class);
                        // The new screen receives the post's ID as COMMUNITY_WRITER_ID_KEY and the
                        // activity-wide news-entry ID as EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY.
                        intent.putExtra("COMMUNITY_WRITER_ID_KEY", object.ComWriterID);
                        intent.putExtra("EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY", object.ID);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /*Wizard - init*/
    public class WizardInitialHolder1 extends BaseViewHolder
    {
        private Activity activity;
        public LinearLayout linearGotit;
        public TextView gotItTxtView;
        public TextView infoTxtView;

        /**
         * First-run wizard card. Its got-it button moves on to team selection.
         */
        public WizardInitialHolder1(Activity activity, View view, AppAdapter adapter, IRecyclerViewClickListener rListener) {
            super(view, activity, adapter, rListener);

            this.activity = activity;
            this.gotItTxtView = view.findViewById(R.id.gotItTxtView);
            this.infoTxtView = view.findViewById(R.id.infoTxtView);

            linearGotit = view.findViewById(R.id.linearGotit);
            linearGotit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts TeamSelectionActivity with no extras. The current activity is not
                    // finished here, so it stays on the back stack.
                    Intent intent = new Intent(activity, TeamSelectionActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }
}
