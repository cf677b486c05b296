/*
 * Holds a single prediction string for a game, which may be null.
 */
package com.telvano.footballloopgreece.Objects;

public class GameActionsEntry {
    public String prediction = null;

    public GameActionsEntry(String prediction) {
        this.prediction = prediction;
    }
}
