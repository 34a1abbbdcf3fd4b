/*
 * Implemented by the panel's owner, which receives the tapped GIF's info.
 */
package com.callalin.activities.chat.gif;

import com.callalin.entity.GifInfo;

/**
 * A GIF tapped in the chat's GIF panel.
 */
public interface GifClickListener {
    void onGifClick(GifInfo gifInfo);
}
