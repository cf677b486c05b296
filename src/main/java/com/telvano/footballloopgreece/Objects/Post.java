/*
 * Post is a list item whose view type is the layout id passed to its constructor. Gson fills its
 * fields, mapping the JSON keys "id" and "date" to ID and dateCreated.
 */
package com.telvano.footballloopgreece.Objects;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Post extends BaseEntry {
    String body;
    String author;
    @SerializedName("id")
    long ID;
    @SerializedName("date")
    Date dateCreated;
    String title;
    String url;

    /**
     * The given value is returned by layoutId for the adapter.
     */
    public Post(int v) {
        layoutID = v;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(Activity ctx, AppAdapter self, RecyclerView.ViewHolder Hold, int pos) {
        super.onBindViewHolder(ctx, self, Hold, pos);
        Post entry = (Post) self.list.get(pos);

    }
}
