/*
 * Holds the resource id of the seesaw widget's tip text as a constant; the class cannot be
 * instantiated.
 */
package com.calrizo.core.res;

import com.garverix.whisper.R;

/** Strings shown by the interaction widgets. */
public final class StringResIds {
    public static final int teetertotterTips = R.string.calrizo_teetertotter_tips;

    private StringResIds() {
    }
}
