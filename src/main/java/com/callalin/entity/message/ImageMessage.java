/*
 * Holds the content of one image message, which is just the image URL, read and written through
 * plain accessors.
 */
package com.callalin.entity.message;

/**
 * Content of an image message.
 */
public class ImageMessage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
