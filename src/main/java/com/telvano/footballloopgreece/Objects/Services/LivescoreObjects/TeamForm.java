/*
 * Plain data holder for one game record with competition, season, date, both teams, score, result
 * and stadium.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

public class TeamForm
{
    public int Competition;
    public String Season;
    public String GameDate;
    public int HomeTeamID;
    public int AwayTeamID;
    public String HomeTeam;
    public String AwayTeam;
    public String Score;
    public String Result;
    public String Stadium;
}
