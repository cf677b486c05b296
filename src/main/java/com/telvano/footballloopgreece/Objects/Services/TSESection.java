/*
 * Describes one section that Gson reads from and writes to JSON. It holds lists of header, column
 * and footer controls, plus height, color, clear-background flag and cell identifier for the body,
 * and the same again for the header and the footer. Keys are short codes set by SerializedName,
 * and their numbers do not follow field order: footers are s3 and columns s2.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TSESection
{
    /**
     * The initializer runs before either constructor body, and neither constructor sets this
     * field, so it keeps its initial value unless Gson reads key s16.
     */
    @SerializedName("s16")
    public String SectionGroup = "";

    @SerializedName("s1")
    public List<TSEControlEntity> lstHeaders;

    @SerializedName("s3")
    public List<TSEControlEntity> lstFooters;

    @SerializedName("s2")
    public List<TSEControlEntity> lstColumns;

    @SerializedName("s4")
    public String backColor;
    @SerializedName("s5")
    public boolean clearBackground;
    @SerializedName("s6")
    public float height;
    @SerializedName("s7")
    public String cellIdentifier;
    @SerializedName("s8")
    public String headerCellIdentifier;
    @SerializedName("s9")
    public float headerHeight;
    @SerializedName("s10")
    public String headerBackColor;
    @SerializedName("s11")
    public boolean headerClearBackground;

    @SerializedName("s12")
    public String footerCellIdentifier;
    @SerializedName("s13")
    public float footerHeight;
    @SerializedName("s14")
    public String footerBackColor;
    @SerializedName("s15")
    public boolean footerClearBackground;

    /**
     * Starts all three lists empty so callers can add to them at once, and lists absent from the
     * JSON stay empty.
     */
    public TSESection()
    {
        lstHeaders = new ArrayList<>();
        lstFooters = new ArrayList<>();
        lstColumns = new ArrayList<>();
    }

    /**
     * Takes headers, columns, then footers, and keeps the lists and values as passed, so a null
     * list here stays null.
     */
    public TSESection(
            List<TSEControlEntity> headersList, List<TSEControlEntity> columnsList,  List<TSEControlEntity> footersList,
            String bgColor, boolean clearBackground, float height, String cellIdentifier,
            String headerCellIdentifier, float headerHeight, String headerBackColor, boolean headerClearBackground,
            String footerCellIdentifier, float footerHeight, String footerBackColor, boolean footerClearBackground )
    {
        this.lstHeaders = headersList;
        this.lstColumns = columnsList;
        this.lstFooters = footersList;
        this.backColor = bgColor;
        this.clearBackground = clearBackground;
        this.height = height;
        this.cellIdentifier = cellIdentifier;
        this.headerCellIdentifier = headerCellIdentifier;
        this.headerHeight = headerHeight;
        this.headerBackColor = headerBackColor;
        this.headerClearBackground = headerClearBackground;
        this.footerCellIdentifier = footerCellIdentifier;
        this.footerHeight = footerHeight;
        this.footerBackColor = footerBackColor;
        this.footerClearBackground = footerClearBackground;
    }
}
