/*
 * Single-URL content of a GIF message, the same single field that GifInfo holds.
 */
package com.callalin.entity.message;

/**
 * Content of a GIF emoji message.
 */
public class GifMessage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
