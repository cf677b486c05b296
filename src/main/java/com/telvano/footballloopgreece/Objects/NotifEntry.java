/*
 * Plain data holder for one notification: an ID plus message text fields.
 */
package com.telvano.footballloopgreece.Objects;

public class NotifEntry {
    public long notificationID;
    public String messageText, messageSound, messageArticleID, messageUrl, messageTagsList, messageType, messageTeamID, messageForumThreadID, messageAdCode;
}
