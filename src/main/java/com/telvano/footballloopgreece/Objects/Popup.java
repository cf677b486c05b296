/*
 * Defines two constant string keys that name popups.
 */
package com.telvano.footballloopgreece.Objects;

public class Popup {
    public static final String popup_change_league_note = "CHANGE_LEAGUE_NOTE_POPUP";
    public static final String popup_gdpr_note = "GDPR_POPUP";
}
