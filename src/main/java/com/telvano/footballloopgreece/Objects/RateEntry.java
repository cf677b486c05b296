/*
 * Counters for sessions, news clicks and video clicks, tied to a date string.
 */
package com.telvano.footballloopgreece.Objects;

public class RateEntry {
    public String dateStr="";
    public int openAppSessions=0;
    public int newsClicked=0;
    public int videosClicked=0;
}
