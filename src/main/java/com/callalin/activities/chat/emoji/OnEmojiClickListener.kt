package com.callalin.activities.chat.emoji

/**
 * Taps in the chat's emoji panel: an emoji to insert, the delete key, or a custom face of a page.
 */
interface OnEmojiClickListener {
    fun onEmojiDelete()

    fun onEmojiClick(emoji: String)

    fun onCustomFaceClick(page: Int, faceName: String?)
}
