/*
 * Holds the single imageUrl value, stored and returned as given.
 */
package com.callalin.entity.response;

/**
 * URL of an uploaded image.
 */
public class UploadImageResp {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
