/*
 * Gson maps the short JSON keys "a", "l", "d" and "c" to these counts.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.google.gson.annotations.SerializedName;

public class SyncLikesComments {
    @SerializedName("a")
    public int ArticleID;
    @SerializedName("l")
    public int Likes;
    @SerializedName("d")
    public int Dislikes;
    @SerializedName("c")
    public int Comments;
}
