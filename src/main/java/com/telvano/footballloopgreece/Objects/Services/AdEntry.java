/*
 * Holds the five text fields of one ad (logo title, title, summary, link and image link), all set
 * once by the constructor and kept in public fields.
 */
package com.telvano.footballloopgreece.Objects.Services;

public class AdEntry {
    public String LogoTitle;
    public String Title;
    public String Summary;
    public String Url;
    public String ImageUrl;


    public AdEntry(String _logoTitle,String _Title,String _Summary,String _Url, String _ImageUrl){
        this.LogoTitle = _logoTitle;
        this.Title = _Title;
        this.Summary = _Summary;
        this.Url = _Url;
        this.ImageUrl = _ImageUrl;
    }
}
