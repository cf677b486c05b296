/*
 * Groups standings rows with a description and the color rules for ranking positions.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

import java.util.List;

public class StandingsEntry
{
    public List<StandingsTable> StandingGroup;
    public String Description;
    public List<StandingsTableColors> StandingColors;
}
