/*
 * Shows one article followed by its comment threads, and lets the signed-in user post a comment or
 * a reply. The article arrives as JSON in an intent extra and becomes the first row.
 * setInitialData loads the comments into AppSharedVars.articleComments, and prepareData lays them
 * out with a row layout chosen by whether each one is a reply. One reusable ArtCommentEntry draft,
 * artComment, holds the target article, the parent comment and the body: prepareToWriteAComment
 * picks the thread, validateAndPostComment fills the body, and postCommentAsync sends it. A 200
 * with a numeric id inserts the comment locally and copies the article's counts into
 * MainActivity.syncArtCommentEntry; any other 200 reloads the list.
 */
package com.telvano.footballloopgreece.Activities;

import android.content.Intent;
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
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.Services.WebApiServices;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentsActivity extends BaseActivity {
    public final String TAG = "CommentsActivity";

    /**
     * Intent extra key whose value is the parent article as a JSON string; onCreate converts it to
     * a DR_NewsEntry.
     */
    public static final String EXTRA_PARENT_ARTICLE = "EXTRA_PARENT_ARTICLE_KEY";
    public LinearLayoutManager mLayoutManager;
    /**
     * Id of the parent article. It stays 0 when the extra is absent or empty, and it is copied
     * into artComment.art_ID and passed to the comment load.
     */
    public int parentArticleId=0;
    public DR_NewsEntry parentEntry;

    public EditText commentEditext;
    public RelativeLayout rSend;
    public TextView sendTxt;
    /**
     * Draft comment sent by postCommentAsync. It is reused across posts and reset by
     * initializeArtCommentEntry after each local insert or reload.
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

        String newsObjectStr = getIntent().getStringExtra(EXTRA_PARENT_ARTICLE);
        if(newsObjectStr!=null && !newsObjectStr.isEmpty()){
            // The article becomes the first list row with the news_list_row2 layout and is flagged
            // with isInComments.
            parentEntry = Utilities.getJsonToObject(this, newsObjectStr, DR_NewsEntry.class);
            parentEntry.layoutID=R.layout.news_list_row2;
            parentEntry.isInComments=true;
            parentArticleId = parentEntry.ID;
        }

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


        // The draft is created after parentArticleId is set, because initializeArtCommentEntry
        // copies that id into it.
        this.artComment = new ArtCommentEntry();
        initializeArtCommentEntry();

        setInitialData();
    }

    /**
     * Resets the draft to a new top-level comment on the parent article: ComID and ComParID 0,
     * Action 0, and the current user's id. That id is read from AppSharedVars.sData.userData,
     * which must already be loaded.
     */
    public void initializeArtCommentEntry(){
        artComment.art_ID = parentArticleId;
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
        super.onClickRecyclerViewer(view, position);
        // Rows are told apart by layout id. Tapping the article row opens the community writer
        // screen when ComWriterID is above 0, passing the writer id and the article id; otherwise
        // it opens the article's Url in a browser tab. Comment rows take no action here.
        BaseEntry entry = (BaseEntry) dataList.get(position);
        if(entry.layoutID==R.layout.news_list_row2) {
            DR_NewsEntry newsEntry = (DR_NewsEntry) entry;
            if(newsEntry.ComWriterID>0){
                Intent intent =  new Intent(this, CommunityWriterActivity.class);
                intent.putExtra(CommunityWriterActivity.EXTRA_COMMUNITY_WRITER_ID, newsEntry.ComWriterID);
                intent.putExtra(CommunityWriterActivity.EXTRA_COMMUNITY_WRITER_NEWSENTRY_ID, newsEntry.ID);
                startActivity(intent);
            }
            else{
                Utilities.openGoogleChromeTabsOrBrowser(this, newsEntry.Url);
            }
        }
        else if(entry.layoutID==R.layout.comment_list_row1 || entry.layoutID==R.layout.comment_list_row2){
            ArtCommentEntry commentEntry = (ArtCommentEntry) entry;
        }
    }

    @Override
    protected void onLongClickRecyclerViewer(View view, int position) {
        super.onLongClickRecyclerViewer(view, position);
    }

    @Override
    protected void onSwipeToRefresh() {
        super.onSwipeToRefresh();
        // Swipe-to-refresh reuses the full reload, so the article row and all comments are
        // rebuilt.
        setInitialData();
    }

    public void setInitialData()
    {
        startLoadingIndicator();
        // Loads the comments for parentArticleId into shared state. Both callbacks rebuild the
        // list, so the loading indicator stops on success and failure alike.
        AppSharedVars.setArticleCommentsID(this, parentArticleId, new IWebUnifiedServiceCallback() {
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
     * Rebuilds baseList from scratch: the parent article first when present, then each comment in
     * the order AppSharedVars.articleComments holds them. The same steps run on success and
     * failure, so a failed load shows whatever that list still contains.
     */
    public void prepareData(boolean isSuccess){
        stopLoadingIndicator();
        baseList.clear();

        if(parentEntry!=null) {
            baseList.add(parentEntry);
        }
        if(AppSharedVars.articleComments!=null && AppSharedVars.articleComments.size()>0) {
            for (ArtCommentEntry entry : AppSharedVars.articleComments) {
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
     * Aims the draft at a thread and keeps replies one level deep. Replying to top-level comment 7
     * (ComParID 0) sets ComParID 7, and replying to a reply whose ComParID is 7 also sets 7.
     * Choosing the article makes a top-level comment with ComParID 0.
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
        // Input is trimmed, so text of only spaces counts as empty and shows the empty_comment
        // toast instead of posting.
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
                        // Only a 200 with a numeric body adds the comment locally; any other 200
                        // reloads the list. Other codes just close the dialog and clear the box,
                        // with no message.
                        if(response.statusCode==200) {
                            try {
                                // the response body is the new comment id, possibly quoted
                                String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                // A quoted body such as "42" becomes 42; anything non-numeric
                                // throws and takes the reload path below.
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
                        Utilities.ToastNotify(CommentsActivity.this, "Posting error!");
                    }
                });
    }

    /**
     * Builds the new comment locally from the draft. It carries the current user's name, id and
     * photo, zero likes, dislikes and replies, and the current time. The method then raises the
     * article's comment count by one.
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
            // Top-level comments go to the end of the list, so the list scrolls to the last
            // position.
            mLayoutManager.scrollToPosition(baseList.size()-1);
        }
        // Resets the draft, so the next post is top-level unless prepareToWriteAComment is called
        // again.
        initializeArtCommentEntry();
        // Publishes the article's id, up and down votes and new comment count through the static
        // MainActivity.syncArtCommentEntry, replacing any earlier value.
        MainActivity.syncArtCommentEntry = new ArtCommentEntry();
        MainActivity.syncArtCommentEntry.art_ID=parentEntry.ID;
        MainActivity.syncArtCommentEntry.Likes=parentEntry.UpVote;
        MainActivity.syncArtCommentEntry.Dislikes=parentEntry.DownVote;
        MainActivity.syncArtCommentEntry.NoOfCom=parentEntry.Comments;
    }
}
