/*
 * Pairs a name with a float distance, serialized by Gson under the keys a and b.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.google.gson.annotations.SerializedName;

public class TSEPosPair
{
    @SerializedName("a")
    public String name;
    @SerializedName("b")
    public float dist;

    public TSEPosPair()
    {
    }

    public TSEPosPair(String name, float dist)
    {
        this.name = name;
        this.dist = dist;
    }
}
