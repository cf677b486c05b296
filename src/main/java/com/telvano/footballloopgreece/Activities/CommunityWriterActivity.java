/*
 * Shows a community writer entry with its comment threads, and lets the signed-in user post a
 * comment or a reply. The writer id and the news entry id arrive as int intent extras.
 * setInitialData loads data into AppSharedVars.comWriterEntry, and prepareData puts that entry
 * first, followed by its lstComments, each with a row layout chosen by whether it is a reply. A
 * single ArtCommentEntry draft, artComment, is aimed at a thread by prepareToWriteAComment, filled
 * by validateAndPostComment and sent to api/ArticleComments by postCommentAsync. A 200 with a
 * numeric id inserts the comment locally and copies the counts into
 * MainActivity.syncArtCommentEntry; any other 200 reloads the list.
 */
package com.telvano.footballloopgreece.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;
import com.telvano.footballloopgreece.Objects.Services.DR_CommunityWriter;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommunityWriterActivity extends BaseActivity {
    public final String TAG = "CommunityWriterActivity";

    /**
     * Int extra keys filled by CommentsActivity with the writer id and the article id; each reads
     * as 0 when absent.
     */
    public static final String EXTRA_COMMUNITY_WRITER_ID = "COMMUNITY_WRITER_ID_KEY";
    public static final String EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID = "EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID_KEY";
    public LinearLayoutManager mLayoutManager;
    public int comWriterId=0;
    /**
     * News entry id, used both to load this screen's data and as the art_ID of every posted
     * comment.
     */
    public int drNewsEntryID=0;

    /**
     * Set only by prepareData from AppSharedVars.comWriterEntry, so it stays null until a load
     * returns that entry.
     */
    public DR_CommunityWriter parentEntry;

    public EditText commentEditext;
    public RelativeLayout rSend;
    public TextView sendTxt;
    /**
     * Draft comment sent by postCommentAsync. It is reset by initializeArtCommentEntry after each
     * local insert or reload.
     */
    public ArtCommentEntry artComment;

    @Override
    protected boolean useBottomAds() {
        return false;
    }

    @Override
    public boolean isStickyHeaderEnabled() {
        return false;
    }

    @Override
    public int getToolBarStyle() {
        return R.layout.activity_toolbar1;
    }

    @Override
    public int getContentView() {
        return R.layout.content_comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        comWriterId = getIntent().getIntExtra(EXTRA_COMMUNITY_WRITER_ID, 0);
        drNewsEntryID = getIntent().getIntExtra(EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID, 0);

        toolbarTitle.setText(Utilities.getStringResourceByKey(this, "comments", ""));

        // Views are bound before setInitialData runs, because prepareData ends in
        // setRecyclerViewAdapter on recyclerView.
        recyclerView = contentRelative.findViewById(R.id.recycler_view);
        refreshLayout = contentRelative.findViewById(R.id.swipe_layout);
        this.commentEditext = contentRelative.findViewById(R.id.commentEditext);
        this.rSend = contentRelative.findViewById(R.id.rSend);
        this.sendTxt = (TextView)contentRelative.findViewById(R.id.send);
        this.sendTxt.setText(Utilities.getStringResourceByKey(this, "comments_post", ""));
        this.commentEditext.setHint(Utilities.getStringResourceByKey(this, "write_comment", ""));

        this.rSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndPostComment();
            }
        });
        this.mLayoutManager = new LinearLayoutManager(this);
        super.initializeRecyclerView(recyclerView, mLayoutManager, refreshLayout);

        // The draft is created after drNewsEntryID is read, because initializeArtCommentEntry
        // copies that id into it.
        this.artComment = new ArtCommentEntry();
        initializeArtCommentEntry();
        setInitialData();
    }

    /**
     * Resets the draft to a new top-level comment: art_ID is drNewsEntryID, ComID and ComParID 0,
     * Action 0, and the current user's id from AppSharedVars.sData.userData.
     */
    public void initializeArtCommentEntry(){
        artComment.art_ID = drNewsEntryID;
        artComment.ComID = 0;
        artComment.ComParID=0;
        artComment.Action=0;
        artComment.userID = AppSharedVars.sData.userData.UserID ;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onClickRecyclerViewer(View view, int position) {
        // Row taps run only the base handling; this screen adds no navigation.
        super.onClickRecyclerViewer(view, position);
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // Swipe-to-refresh repeats the full load and rebuild.
        setInitialData();
    }

    public void setInitialData()
    {
        startLoadingIndicator();
        // Loads by drNewsEntryID. Both callbacks rebuild the list, so the loading indicator stops
        // either way.
        AppSharedVars.setCommunityWriterID(this, drNewsEntryID, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection data) {
                prepareData(true);
            }

            @Override
            public void onFail(String errorMessage) {
                prepareData(false);
            }
        });
    }


    /**
     * Rebuilds baseList from scratch on success and failure alike. The shared writer entry is
     * re-taken as parentEntry, given the comm_writer_list_row1 layout, flagged isInComments and
     * placed first, followed by its comments in stored order.
     */
    public void prepareData(boolean isSuccess){
        stopLoadingIndicator();
        baseList.clear();

        if(AppSharedVars.comWriterEntry!=null) {
            parentEntry = AppSharedVars.comWriterEntry;
            parentEntry.layoutID = R.layout.comm_writer_list_row1;
            parentEntry.isInComments=true;
            baseList.add(parentEntry);
        }
        if(AppSharedVars.comWriterEntry!=null && AppSharedVars.comWriterEntry.lstComments!=null && AppSharedVars.comWriterEntry.lstComments.size()>0) {
            for (ArtCommentEntry entry : AppSharedVars.comWriterEntry.lstComments) {
                // A nonzero ComParID marks a reply and gets comment_list_row2; a top-level comment
                // gets comment_list_row1.
                if(entry.ComParID!=0)
                    entry.layoutID = R.layout.comment_list_row2;
                else entry.layoutID = R.layout.comment_list_row1;
                baseList.add(entry);
            }
        }
        setRecyclerViewAdapter(baseList);
    }

    /**
     * Keeps replies one level deep: replying to top-level comment 7 sets ComParID 7, and replying
     * to a reply under 7 also sets 7. A DR_NewsEntry makes a top-level comment.
     */
    public void prepareToWriteAComment(BaseEntry entry){
        if(entry instanceof DR_NewsEntry)
        {
            DR_NewsEntry newsEntry = (DR_NewsEntry) entry;
            artComment.ComParID=0;
        }
        else if(entry instanceof ArtCommentEntry){
            ArtCommentEntry commentEntry = (ArtCommentEntry) entry;
            if(commentEntry.ComParID!=0)
                artComment.ComParID=commentEntry.ComParID;
            else artComment.ComParID=commentEntry.ComID;
        }
        commentEditext.requestFocus();
        showKeyboard(commentEditext);
    }
    public void validateAndPostComment(){
        // Input is trimmed, so text of only spaces shows the empty_comment toast instead of
        // posting.
        String comment = commentEditext.getText().toString().trim();
        if(comment!=null && !comment.isEmpty()){
            artComment.Body = comment;
            postCommentAsync();
        }
        else{
            Utilities.ToastNotify(this, Utilities.getStringResourceByKey(this, "empty_comment", ""));
        }
    }


    public void postCommentAsync(){
        // The draft is serialised here, so its art_ID, ComParID and Body are fixed for this
        // request.
        String jsonEntry = Utilities.getObjectToJson(this,artComment);
        showProgressDialog(Utilities.getStringResourceByKey(this, "processing", ""));

        WebApiServices.getInstance().<NetworkResponse>sendPostRequest(this, "api/ArticleComments",
                jsonEntry, NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Only a 200 with a numeric body adds the comment; any other 200 reloads
                        // the list. Other codes just clear the box without a message.
                        if(response.statusCode==200) {
                            try {
                                // the response body is the new comment id, possibly quoted
                                String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                // A quoted body such as "42" becomes 42; anything non-numeric
                                // throws and takes the reload path.
                                responseStr=responseStr.replace("\"","");
                                int commentId = Integer.parseInt(responseStr);
                                updateRecyclerViewForSuccessComment(commentId);
                            } catch (Exception ex) {
                                // the comment is stored on the server, so reload the list to show it
                                initializeArtCommentEntry();
                                setInitialData();
                            }
                        }
                        hideProgressDialog();
                        hideKeyboardIfOpened();
                        commentEditext.setText("");
                        commentEditext.clearFocus();
                    }

                    @Override
                    public void onErrorResponse(String message) {
                        hideProgressDialog();
                        hideKeyboardIfOpened();
                        // The typed text is put back from the draft so the user can send it again.
                        commentEditext.setText(artComment.Body);
                        commentEditext.clearFocus();
                        Utilities.ToastNotify(CommunityWriterActivity.this, "Posting error!");
                    }
                });
    }

    /**
     * Builds the new comment locally from the draft and the current user's name, id and photo,
     * with zero counts and the current time. The method then raises the writer entry's comment
     * count by one.
     */
    public void updateRecyclerViewForSuccessComment(int commentId){
        ArtCommentEntry entry = new ArtCommentEntry();
        entry.ComID=commentId;
        entry.ComParID = artComment.ComParID;
        entry.Body = artComment.Body;
        entry.art_ID = artComment.art_ID;
        entry.Username = AppSharedVars.sData.userData.Name;
        entry.userID = AppSharedVars.sData.userData.UserID;
        entry.NoOfCom=0;
        // Current local time in yyyy-MM-dd'T'HH:mm:ss form, passed through
        // Utilities.formatLocalToEnDate.
        entry.MessageDate = Utilities.formatLocalToEnDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        entry.Dislikes=0;
        entry.Likes=0;
        entry.Action=0;
        entry.PhotoUrl= AppSharedVars.sData.userData.PhotoUrl;
        parentEntry.Comments++;

        if(entry.ComParID!=0){
            entry.layoutID = R.layout.comment_list_row2;
            int index=0;
            // insert the reply after the last entry of its thread
            for(int i=baseList.size()-1;i>0;i--){
                BaseEntry baseEntry = baseList.get(i);
                if(baseEntry instanceof ArtCommentEntry){
                    ArtCommentEntry commentEntry = (ArtCommentEntry) baseEntry;
                    if(commentEntry.ComParID==entry.ComParID || commentEntry.ComID==entry.ComParID){
                        index=i+1;
                        baseList.add(index, entry);
                        break;
                    }
                }
            }
            ((AppAdapter) recyclerView.getAdapter()).list =  baseList;
            // The adapter is given the same baseList and a full refresh, then the list scrolls to
            // the new row.
            recyclerView.getAdapter().notifyDataSetChanged();
            mLayoutManager.scrollToPosition(index);
        }
        else{
            entry.layoutID = R.layout.comment_list_row1;
            baseList.add(entry);
            ((AppAdapter) recyclerView.getAdapter()).list =  baseList;
            recyclerView.getAdapter().notifyDataSetChanged();
            // Top-level comments are appended, so the list scrolls to the last position.
            mLayoutManager.scrollToPosition(baseList.size()-1);
        }
        // Resets the draft, so the next post is top-level again.
        initializeArtCommentEntry();
        // Publishes the writer entry's id, votes and new comment count through the static
        // MainActivity.syncArtCommentEntry, replacing any earlier value.
        MainActivity.syncArtCommentEntry = new ArtCommentEntry();
        MainActivity.syncArtCommentEntry.art_ID=parentEntry.ID;
        MainActivity.syncArtCommentEntry.Likes=parentEntry.UpVote;
        MainActivity.syncArtCommentEntry.Dislikes=parentEntry.DownVote;
        MainActivity.syncArtCommentEntry.NoOfCom=parentEntry.Comments;
    }
}
