/*
 * Wraps a list of personalised notification entries, which starts empty rather than null.
 */
package com.telvano.footballloopgreece.Objects.Services;

import java.util.ArrayList;
import java.util.List;

public class PerNotifResults
{
    public List<PersonalisedNotificationsEntry> lstEntries;
    public PerNotifResults()
    {
        lstEntries = new ArrayList<>();
    }
}
