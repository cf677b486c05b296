/*
 * One personalised notification: an action id and type, title, description, post date as a string,
 * and an action URL, all set through the constructor.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class PersonalisedNotificationsEntry {
    public int ActionID, Type;
    public String Title,Description,PostDate,ActionURL;
    public PersonalisedNotificationsEntry(int ActionID, int Type,String Title,String Description,String PostDate,String ActionURL)
    {
        this.ActionID = ActionID;
        this.Type = Type;
        this.Title = Title;
        this.Description = Description;
        this.PostDate = PostDate;
        this.ActionURL = ActionURL;
    }
}
