/*
 * Pairs the resource ids for a privilege's text and icon.
 */
package com.callalin.entity;

/**
 * One premium privilege: a string resource and an icon. When isStringFormat is true the string
 * takes the premium count as its format argument.
 */
public class PriviledgeInfo {
    /**
     * textId and drawableId are public and mutable, while isStringFormat is fixed by the
     * constructor.
     */
    public int textId;
    public int drawableId;
    /**
     * When true, the text is formatted with the premium count: a string holding %d and a count of
     * 3 shows 3.
     */
    private boolean isStringFormat;

    public PriviledgeInfo(int textId, int drawableId, boolean isStringFormat) {
        this.textId = textId;
        this.drawableId = drawableId;
        this.isStringFormat = isStringFormat;
    }

    public boolean isStringFormat() {
        return isStringFormat;
    }
}
