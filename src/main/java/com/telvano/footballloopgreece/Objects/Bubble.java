/*
 * String keys naming the side drawer bubble and the team spinner bubble.
 */
package com.telvano.footballloopgreece.Objects;

public class Bubble {
    public static final String bubble_side_drawer = "SIDE_DRAWER_BUBBLE";
    public static final String bubble_spinner_chTeam = "SPINNER_CH_TEAM_BUBBLE";
}
