/*
 * Resource ids for the seesaw widget: two layout variants, large and small, plus the ids of the
 * seesaw container and ball views inside them.
 */
package com.calrizo.core.res;

import com.garverix.whisper.R;

/** Layouts and view ids of the seesaw interaction widget. */
public final class TeetertotterLayoutIds {
    public static final int largeLayout = R.layout.calrizo_teetertotter_large;
    public static final int smallLayout = R.layout.calrizo_teetertotter_small;
    public static final int seesawLayout = R.id.calrizo_seesaw_layout;
    public static final int ballImage = R.id.calrizo_ball_image;

    private TeetertotterLayoutIds() {
    }
}
