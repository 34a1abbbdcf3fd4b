/*
 * Loads the emoji tabs from a string array, trimming each entry and dropping blank ones.
 * getEmojiList returns an empty list until loadEmojiList has run.
 */
package com.callalin.activities.chat.emoji

import com.callalin.activities.base.BaseVM
import com.garverix.whisper.R

/**
 * The emoji of the chat's emoji panel: one entry per tab, each a space-separated run of emoji
 * (the first one names the tab), read from the app's resources.
 */
class ChatEmojiVm : BaseVM() {
    private var emojiList: List<String> = emptyList()

    fun loadEmojiList() {
        emojiList = application.resources.getStringArray(R.array.chat_emoji_tabs)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    fun getEmojiList(): List<String> {
        return emojiList
    }
}
