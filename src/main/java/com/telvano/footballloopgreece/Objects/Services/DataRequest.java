/*
 * Holds a screen id, a code and a raw JSON string.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class DataRequest
{
    public int ScreenID=0;
    public String Code="";
    public String json="";
    public DataRequest()
    {

    }
}
