/*
 * Pairs a game id with the prediction text given for that game.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class GamePrediction {
    public int GameID;
    public String Prediction;
    public GamePrediction(int gameID, String prediction)
    {
        GameID=gameID;
        Prediction=prediction;
    }
}
