/*
 * Three-way dialog callback in which yes, no and cancel each get a handler.
 */
package com.telvano.footballloopgreece.Interfaces;

public interface IDialogYNCClickListener {
    void onYesClick();

    void onNoClick();

    void onCancelClick();
}
