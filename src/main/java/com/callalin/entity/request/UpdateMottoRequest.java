/*
 * Adds only the motto string to the common request fields.
 */
package com.callalin.entity.request;

/**
 * Sets the user's motto.
 */
public class UpdateMottoRequest extends ApiRequest {
    private String motto;

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }
}
