package com.callalin.activities.chat.gif

import com.callalin.entity.GifInfo

/**
 * A GIF tapped in the chat's GIF panel.
 */
interface GifClickListener {
    fun onGifClick(gifInfo: GifInfo)
}
