/*
 * Implemented by the panel's owner; each kind of tap has its own method.
 */
package com.callalin.activities.chat.emoji;

/**
 * Taps in the chat's emoji panel: an emoji to insert, the delete key, or a custom face of a page.
 */
public interface OnEmojiClickListener {
    void onEmojiDelete();

    void onEmojiClick(String emoji);

    void onCustomFaceClick(int page, String faceName);
}
