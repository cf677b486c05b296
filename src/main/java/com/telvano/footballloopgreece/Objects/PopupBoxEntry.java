/*
 * Holds one popup box record in public fields; only IsAlreadyShown has an explicit default, false.
 */
package com.telvano.footballloopgreece.Objects;

public class PopupBoxEntry {
    public int ScreenID;
    public int PopupID;
    public int PopupType;
    public String MessageKey;
    public String HeaderKey;
    public String YesMsgKey;
    public String NoMsgKey;
    public String LinkUrl;
    public String ImageUrl;
    public int AppVersion;
    public String FromDate;
    public String ToDate;
    public boolean IsAlreadyShown = false;
}
