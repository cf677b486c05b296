/*
 * Drives the like, dislike, comment, reply and share buttons of an article row and of its comments
 * screen against the local stub server. Each test checks two things: what the app posts to
 * /api/ArticleComments and what the rows show afterwards. Tests that post log in first, and the
 * first test also checks that a vote before login only shows a popup.
 */
package com.telvano.footballloopgreece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.CommentsActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentsJobsTest extends NewsJobsBase {

    /**
     * Taps the row's like or dislike button and waits until the row shows the server's new
     * totals; returns the vote as sent.
     */
    private String vote(RecyclerView list, int position, int button, int likes, int dislikes) {
        // The count is taken before the tap so the wait can tell this vote's post from earlier
        // ones, because every vote goes to the same endpoint.
        int before = sent("POST /api/ArticleComments").size();
        row(list, position).itemView.findViewById(button).performClick();
        // The holder is looked up again on each pass rather than kept, so a row rebound by the
        // reply is still read. The wait ends only when a new post exists and both counters show
        // the expected totals.
        waitFor(() -> {
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
            return sent("POST /api/ArticleComments").size() > before && shown != null
                    && ((TextView) shown.itemView.findViewById(R.id.likeTxtView)).getText().toString().equals(String.valueOf(likes))
                    && ((TextView) shown.itemView.findViewById(R.id.dislikeTxtView)).getText().toString().equals(String.valueOf(dislikes));
        });
        // The newest post is this tap's vote, since the count has just grown past before.
        List<String> posts = sent("POST /api/ArticleComments");
        return posts.get(posts.size() - 1);
    }

    @Test
    public void likeAndDislikeAnArticleAndAComment() {
        MainActivity main = startMain();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        // This is the position of article 30's row, which uses the news_list_row2 layout.
        int article = indexOf(news, 30, R.layout.news_list_row2);

        // Before login, a tap on likes shows the login prompt and posts nothing at all.
        row(news.recyclerView, article).itemView.findViewById(R.id.linearLikes).performClick();
        assertEquals(Utilities.getStringResourceByKey(main, "login_to_like_dislike", ""), popupMessage());
        assertTrue(sent("POST").isEmpty());

        logIn();
        // Article 30 has 15 likes and 2 dislikes.
        assertTrue(vote(news.recyclerView, article, R.id.linearLikes, 16, 2).contains("\"Action\":2"));
        // The six votes take the counters from 15/2 as follows: like gives 16/2 (Action 2), like
        // again gives 15/2 (3), dislike gives 15/3 (5), like while disliked gives 16/2 (4),
        // dislike while liked gives 15/3 (7), and dislike again gives 15/2 (6).
        assertTrue(vote(news.recyclerView, article, R.id.linearLikes, 15, 2).contains("\"Action\":3"));
        assertTrue(vote(news.recyclerView, article, R.id.linearDislikes, 15, 3).contains("\"Action\":5"));
        assertTrue(vote(news.recyclerView, article, R.id.linearLikes, 16, 2).contains("\"Action\":4"));
        assertTrue(vote(news.recyclerView, article, R.id.linearDislikes, 15, 3).contains("\"Action\":7"));
        assertTrue(vote(news.recyclerView, article, R.id.linearDislikes, 15, 2).contains("\"Action\":6"));

        row(news.recyclerView, article).itemView.findViewById(R.id.linearComments).performClick();
        CommentsActivity comments = next(main, CommentsActivity.class);
        // There are five entries: four comments plus one entry that is not an ArtCommentEntry,
        // just as six bodies later come from seven entries.
        waitFor(() -> comments.dataList.size() == 5);
        // Comment 1 has 3 likes and no dislikes.
        assertTrue(vote(comments.recyclerView, 1, R.id.linearLikes, 4, 0).contains("\"ComID\":1"));
        // A second like on comment 1 withdraws the vote, as on the article: Action 3 and back to 3
        // likes.
        assertTrue(vote(comments.recyclerView, 1, R.id.linearLikes, 3, 0).contains("\"Action\":3"));
    }

    /** Bodies of the comment rows, top to bottom. */
    private static List<String> bodies(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows) {
            // Entries that are not ArtCommentEntry are skipped, so the list holds comments only.
            if (o instanceof ArtCommentEntry) out.add(((ArtCommentEntry) o).Body);
        }
        return out;
    }

    private static List<Integer> comIds(List<?> rows) {
        List<Integer> out = new ArrayList<>();
        for (Object o : rows) {
            if (o instanceof ArtCommentEntry) out.add(((ArtCommentEntry) o).ComID);
        }
        return out;
    }

    @Test
    public void commentAndReplyShowAndComeBackOnReloadAnEmptyCommentIsNotSent() {
        logIn();
        MainActivity main = startMain();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        row(news.recyclerView, indexOf(news, 30, R.layout.news_list_row2)).itemView.findViewById(R.id.linearComments).performClick();
        CommentsActivity comments = next(main, CommentsActivity.class);
        waitFor(() -> comments.dataList.size() == 5);

        // Text made only of blanks counts as empty: the popup shows, and the count of two posts
        // further down confirms it was never sent.
        comments.commentEditext.setText("   ");
        comments.rSend.performClick();
        assertEquals(Utilities.getStringResourceByKey(comments, "empty_comment", ""), popupMessage());

        // A new top-level comment is added at the end of the list, at position 5, under the
        // logged-in user's name.
        comments.commentEditext.setText("Καλή εμφάνιση");
        comments.rSend.performClick();
        waitFor(() -> comments.dataList.size() == 6);
        assertTrue(texts(row(comments.recyclerView, 5).itemView).containsAll(Arrays.asList("Γιάννης Δοκιμής", "Καλή εμφάνιση")));

        // The reply button of comment 1 makes the next send a reply to that comment.
        row(comments.recyclerView, 1).itemView.findViewById(R.id.linearComments).performClick();
        comments.commentEditext.setText("Σωστά");
        comments.rSend.performClick();
        waitFor(() -> comments.dataList.size() == 7);
        List<String> shown = Arrays.asList("Μεγάλη νίκη!", "Συμφωνώ απόλυτα.", "Σωστά", "Ο προπονητής έκανε σωστές αλλαγές.",
                "Όχι και τόσο σωστές...", "Καλή εμφάνιση");
        assertEquals(shown, bodies(comments.dataList));
        // Two posts for three sends: the blank one never left the app.
        assertEquals(2, sent("POST /api/ArticleComments").size());

        // The reload must rebuild the same order from the server's data alone.
        pullToRefresh(comments.refreshLayout);
        waitFor(() -> !comments.refreshLayout.isRefreshing());
        assertEquals(shown, bodies(comments.dataList));
        assertEquals(1, ((ArtCommentEntry) comments.dataList.get(3)).ComParID);
        // The reply got ComID 7 and sits after comments 1 and 2 and before 3, while the new
        // top-level comment, ComID 6, stays last.
        assertEquals(Arrays.asList(1, 2, 7, 3, 4, 6), comIds(comments.dataList));

        // With the server stopped the post fails: the progress dialog closes and the error popup
        // shows.
        server.stop();
        comments.commentEditext.setText("Χωρίς σύνδεση");
        comments.rSend.performClick();
        waitFor(() -> !comments.mProgressDialog.isShowing());
        assertEquals("Posting error!", popupMessage());
        assertEquals("Χωρίς σύνδεση", comments.commentEditext.getText().toString());  // kept to send again
    }

    @Test
    public void shareCarriesTheArticleTitleAndLink() {
        logIn();
        MainActivity main = startMain();
        BaseFragment news = main.adapterViewPager.fragments.get(0);
        row(news.recyclerView, indexOf(news, 30, R.layout.news_list_row2)).itemView.findViewById(R.id.shareRelative).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent carrying the article
        // title as subject and its share link as text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Λιμάνι: νίκη με ανατροπή", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.sportsapp.example/shareit.php?articleID=30", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
