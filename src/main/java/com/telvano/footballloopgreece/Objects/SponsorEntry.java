/*
 * Stores a sponsor's id, country id and two logo URLs.
 */
package com.telvano.footballloopgreece.Objects;

public class SponsorEntry {
    public int SponsorID;
    public int CountryID;
    public String LargeLogoUrl;
    public String SmallLogoUrl;
}
