/*
 * A plain data row holding a title, body, code and ID, plus its layout resource.
 */
package com.telvano.footballloopgreece.Objects;

public class WordingEntry extends BaseEntry{

    public WordingEntry(int _id){
        this.layoutID = _id;
    }

    public String Title;
    public String Body ;
    public String Code ;
    public int    ID   ;
}
