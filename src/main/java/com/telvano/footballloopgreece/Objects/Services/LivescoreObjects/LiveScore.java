/*
 * Plain data holder for one game's live-score payload: score, status, events, both lineups, form
 * lists, standings rows, three prediction integers and related links. It has no behaviour, so
 * every field is read and written directly.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

import java.util.List;

public class LiveScore
{
    public int GameID;
    public String GameDesc;
    public String GameStatus;
    /**
     * Minute and both goal counts are bytes, so each holds values from -128 to 127.
     */
    public byte Minute;
    public int HomeTeamID;
    public int AwayTeamID;
    public String HomeTeam;
    public String AwayTeam;
    public byte HomeTeamGoals;
    public byte AwayTeamGoals;
    public String Media;
    public String GameDateTime;
    public String dtGameDateTime;
    public String Referee;

    public List<LiveScoreEventList> events;

    public List<LiveScoreLineups> lineupsHome;

    public List<LiveScoreLineups> lineupsAway;

    public String StadiumUrl;

    public String Stadium;
    public int PredictionX;
    public int Prediction1;
    public int Prediction2;
    public List<TeamForm> History;
    public List<TeamForm> HomeTeamForm;

    public List<TeamForm> AwayTeamForm;
    public List<StandingsTable> StandingsPosition;
    public String GameDetailsTitle;
    public String GameDetailsLink;
    public String OfferedByName;
    public String OfferedByLink;
    public String VideoLink;
}
