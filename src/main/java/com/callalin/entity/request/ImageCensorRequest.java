/*
 * Sends one picture inline as text for a censor check, so the whole encoded image travels in the
 * request body.
 */
package com.callalin.entity.request;

/**
 * Body of the request for image censoring.
 */
public class ImageCensorRequest extends ApiRequest {
    /** The picture, Base64. */
    private String imageData;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
