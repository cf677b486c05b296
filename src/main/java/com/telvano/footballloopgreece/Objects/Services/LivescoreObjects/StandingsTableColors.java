/*
 * Pairs a ranking label and description with background and text colors stored as byte arrays.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

public class StandingsTableColors
{
    public String Ranking;
    public String RankDescription;
    public byte[] RankBackgroundColor;
    public byte[] RankTextColor;
}
