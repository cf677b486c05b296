/*
 * Records whether an article has been read and shared; the one-argument constructor leaves
 * isShared at its default of false.
 */
package com.telvano.footballloopgreece.Objects;

public class ArticleActionsEntry {
    public boolean isReaded; // If True isRead
    public boolean isShared; // If True isShared

    public ArticleActionsEntry() {
        this.isReaded = false;
        this.isShared = false;
    }
    public ArticleActionsEntry(boolean read) {
        this.isReaded = read;
    }
}
