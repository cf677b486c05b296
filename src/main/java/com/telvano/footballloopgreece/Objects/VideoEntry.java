/*
 * A plain data row for a video: title, link, date texts, competition, media and week numbers, and
 * an ID, with the layout resource given at construction.
 */
package com.telvano.footballloopgreece.Objects;

public class VideoEntry extends BaseEntry{
    public VideoEntry(int _id){
        this.layoutID = _id;
    }

    public String  Title              ;
    public String  Url                ;
    public String  PostDate           ;
    public String  LastSaved          ;
    public int     Competition        ;
    public int     MediaID            ;
    public int     WeekNo             ;
    public int     ID                 ;
}
