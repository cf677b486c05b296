/*
 * Holds three lists of news entries and the last team news ID, all starting empty or zero.
 */
package com.telvano.footballloopgreece.Objects.Services;

import java.util.ArrayList;
import java.util.List;

public class TeamNewsData
{
    public int LastTeamNewsID;

    public List<DR_NewsEntry> lstNews;

    public List<DR_NewsEntry> lstTopNews;

    public List<DR_NewsEntry> lstVideos;

    public TeamNewsData()
    {
        lstNews = new ArrayList<>();
        lstTopNews = new ArrayList<>();
        lstVideos = new ArrayList<>();

        // Zero is also the default value of an int field.
        LastTeamNewsID = 0;
    }

}
