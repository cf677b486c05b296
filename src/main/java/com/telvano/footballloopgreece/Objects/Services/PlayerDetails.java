package com.telvano.footballloopgreece.Objects.Services;

public class PlayerDetails
{
    //Image, Name, Number, Position,Side Positions,More Details Link
    public int PlayerID;
    /**
     * Every detail is text, including Number, Height and DOB. Unset values stay null.
     */
    public String PictureLink,Name,Nationality,Number,Position,DOB,PlaceOfBirth,Height,SidePositions,MoreDetailsLink,ContractUntil;
    public boolean FootRight;
    public PlayerDetails()
    {

    }
}
