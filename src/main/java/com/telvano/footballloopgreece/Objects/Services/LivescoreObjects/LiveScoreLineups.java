/*
 * Plain data holder for one player's lineup entry and starting flag.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

public class LiveScoreLineups
{
    public String PlayerNumber;
    public String PlayerName;
    public int TeamID;
    public int PlayerID;
    public boolean Starting;
}
