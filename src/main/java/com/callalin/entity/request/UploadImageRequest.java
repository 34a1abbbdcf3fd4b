/*
 * Sends an image inline as base64 text together with its file extension, such as "png". Both
 * strings are unchecked and stay null until set.
 */
package com.callalin.entity.request;

/**
 * An image to upload, as base64 text with its format (file extension).
 */
public class UploadImageRequest extends ApiRequest {
    private String base64;
    private String format;

    public String getBase64() {
        return base64;
    }

    public String getFormat() {
        return format;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
