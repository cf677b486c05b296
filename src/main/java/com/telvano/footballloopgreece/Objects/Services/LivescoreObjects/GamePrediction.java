/*
 * Plain data holder pairing a game ID with a prediction string.
 */
package com.telvano.footballloopgreece.Objects.Services.LivescoreObjects;

public class GamePrediction
{
    public int GameID;
    public String Prediction;
}
