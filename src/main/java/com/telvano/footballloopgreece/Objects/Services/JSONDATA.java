package com.telvano.footballloopgreece.Objects.Services;

import java.util.List;

//The format of the data
public class JSONDATA
{
    //Table where info is kept
    public List<List<List<String>>> data;
    /**
     * Leaves data null. Callers must check it before reading any table.
     */
    public JSONDATA()
    {

    }
}
