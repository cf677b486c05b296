/*
 * Plain data holder for one team's standings row, with home and away results and goals kept
 * separately.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

public class StandingsTable
{
    public int Number;
    public String Team;
    /**
     * Counts are bytes, so each holds values up to 127.
     */
    public byte Points;
    public byte NumberOfGames;
    public byte HomeWins;
    public byte HomeDraw;
    public byte HomeDefeats;
    public byte AwayWins;
    public byte AwayDraw;
    public byte AwayDefeats;
    public byte HomeGoalsFor;
    public byte HomeGoalsAgainst;
    public byte AwayGoalsFor;
    public byte AwayGoalsAgainst;
    public int TeamID;
    public String Achievement;
}
