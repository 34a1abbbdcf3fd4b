/*
 * Single-field holder: a GIF emoji is represented only by its URL.
 */
package com.callalin.entity;

/**
 * A GIF emoji.
 */
public class GifInfo {
    private String emojiUrl;

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }
}
