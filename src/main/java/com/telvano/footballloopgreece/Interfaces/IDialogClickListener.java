/*
 * Two-button dialog callback, with one handler each for yes and no.
 */
package com.telvano.footballloopgreece.Interfaces;

public interface IDialogClickListener {
    void onYesClick();

    void onNoClick();
}
