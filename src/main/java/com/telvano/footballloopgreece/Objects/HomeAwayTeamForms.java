/*
 * Holds home and away team IDs with five TeamForm slots for each side, all set directly through
 * public fields.
 */
package com.telvano.footballloopgreece.Objects;

import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.TeamForm;

public class HomeAwayTeamForms {
    public int HomeTeamID, AwayTeamID;
    public TeamForm HomeForm1, HomeForm2, HomeForm3, HomeForm4, HomeForm5;
    public TeamForm AwayForm1, AwayForm2, AwayForm3, AwayForm4, AwayForm5;

    public HomeAwayTeamForms() {
    }
}
