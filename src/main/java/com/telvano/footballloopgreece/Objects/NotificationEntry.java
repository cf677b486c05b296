/*
 * Holds the notification choices kept for one team: news frequency, raw lists of news, game
 * events, excluded sources and today's enabled and disabled games, and two on/off flags.
 */
package com.telvano.footballloopgreece.Objects;

import java.util.ArrayList;

public class NotificationEntry {
    public int TeamID = 0;
    public String NewsFrequency = "";
    public ArrayList news = new ArrayList<>();
    public ArrayList gameEvents = new ArrayList<>();
    public ArrayList SourceListExclude = new ArrayList<>();
    public ArrayList todayGames = new ArrayList<>();
    public ArrayList todayDisableGames = new ArrayList<>();
    public boolean isNewsEnabled = true;
    public boolean isLiveScoreEnabled = true;


    /**
     * Repeats the field initializers, so a new entry always has five fresh empty lists, an empty
     * frequency and both flags on.
     */
    public NotificationEntry() {
        NewsFrequency = "";
        news = new ArrayList<>();
        gameEvents = new ArrayList<>();
        SourceListExclude = new ArrayList<>();
        todayGames = new ArrayList<>();
        todayDisableGames = new ArrayList<>();
        isNewsEnabled = true;
        isLiveScoreEnabled = true;
    }
}
