/*
 * Rating dialog callback with separate yes, no and cancel handlers.
 */
package com.telvano.footballloopgreece.Interfaces;

public interface IDialogRateClickListener {
    void onYesClick();

    void onNoClick();

    void onCancelClick();
}
