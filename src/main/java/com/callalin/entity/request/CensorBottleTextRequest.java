/*
 * Carries the bottle text for a censor check by adding one text field to the common request
 * fields.
 */
package com.callalin.entity.request;

/**
 * Text of a bottle to be checked by the server censor before it is thrown.
 */
public class CensorBottleTextRequest extends ApiRequest {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
