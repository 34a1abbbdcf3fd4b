/*
 * Holds the id of the tip text view used in the widgets' layouts; the class cannot be
 * instantiated.
 */
package com.calrizo.core.res;

import com.garverix.whisper.R;

/** View ids shared by the interaction widgets' layouts. */
public final class TipsViewIds {
    public static final int tipsText = R.id.calrizo_tips_text;

    private TipsViewIds() {
    }
}
