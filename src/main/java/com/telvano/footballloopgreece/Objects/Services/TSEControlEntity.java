/*
 * Describes one drawable control that Gson reads from and writes to JSON. It holds type, size,
 * colors, alignment, font, line count, position, text and orientation, plus five TSEPosPair
 * name-and-distance pairs. Each JSON key is a short code set by SerializedName. Renaming a Java
 * field therefore leaves the wire format unchanged, while changing a code breaks it.
 */
package com.telvano.footballloopgreece.Objects.Services;

import com.google.gson.annotations.SerializedName;

public class TSEControlEntity
{
    @SerializedName("c1")
    public String type;
    @SerializedName("c2")
    public String name;
    @SerializedName("c3")
    public float width;
    @SerializedName("c4")
    public float height;
    @SerializedName("c5")
    public String textColor;
    @SerializedName("c6")
    public String backColor;
    @SerializedName("c7")
    public boolean clearBackground;
    @SerializedName("c8")
    public byte alignment;
    @SerializedName("c9")
    public String font;
    @SerializedName("c10")
    public float fontSize;
    @SerializedName("c11")
    public byte lines;
    @SerializedName("c12")
    public float posY;
    @SerializedName("c13")
    public float posX;

    @SerializedName("c14")
    public TSEPosPair leftPos;
    @SerializedName("c15")
    public TSEPosPair rightPos;
    @SerializedName("c16")
    public TSEPosPair upperPos;


    @SerializedName("c17")
    public String text;
    @SerializedName("c18")
    public String orientation;
    @SerializedName("c19")
    public TSEPosPair rightRotatedPos;
    @SerializedName("c20")
    public TSEPosPair leftRotatedPos;

    /**
     * Starts all five pairs as empty objects, so code can set their fields without a null check.
     * Gson uses a no-argument constructor when one exists, so pairs missing from the JSON stay
     * empty rather than null.
     */
    public TSEControlEntity()
    {
        leftPos = new TSEPosPair();
        rightPos = new TSEPosPair();
        upperPos = new TSEPosPair();


        rightRotatedPos = new TSEPosPair();
        leftRotatedPos = new TSEPosPair();
    }

    /**
     * Parameter order differs from the JSON key order: posX comes before posY, and text sits
     * between rightPos and upperPos, so positional arguments must follow this list. The pairs are
     * stored as passed, not copied.
     */
    public TSEControlEntity(
            String type, String name, float width, float height, String textColor, String backColor,
            boolean clearBg, byte alignment, String font, float fontSize, byte lines , float posX,
            float posY, TSEPosPair leftPos, TSEPosPair rightPos, String text, TSEPosPair upperPos,
            String orientation, TSEPosPair leftRotatedPos, TSEPosPair rightRotatedPos)
     {
        this.type = type;
        this.name = name;
        this.width = width;
        this.height = height;
        this.textColor = textColor;
        this.backColor = backColor;
        this.clearBackground = clearBg;
        this.alignment = alignment;
        this.font = font;
        this.fontSize = fontSize;
        this.lines = lines;
        this.posY = posY;
        this.posX = posX;

        this.leftPos = leftPos;
        this.rightPos = rightPos;
        this.upperPos = upperPos;

        this.text = text;
        this.orientation = orientation;
        this.rightRotatedPos = rightRotatedPos;
        this.leftRotatedPos = leftRotatedPos;
     }
}
