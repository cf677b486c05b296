/*
 * Plain record of a team's id, name, league name and favourite flag; the full constructor copies
 * all four values.
 */
package com.telvano.footballloopgreece.Objects;

public class TeamEntry {
    public int teamID;
    public String teamName;
    public String leagueName;
    public boolean isFavTeam;
    public TeamEntry(){

    }
    public TeamEntry(int _teamID, String _teamName,String _leagueName, boolean _isFavTeam){
        teamID = _teamID;
        teamName = _teamName;
        leagueName = _leagueName;
        isFavTeam = _isFavTeam;
    }
}
