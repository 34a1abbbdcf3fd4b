/*
 * Holds a single string, text, on top of the ApiRequest fields; the value is stored and returned
 * as given.
 */
package com.callalin.entity.request;

/**
 * Body of the request for word censoring.
 */
public class WordCensorRequest extends ApiRequest {
    /** The text to check. */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
