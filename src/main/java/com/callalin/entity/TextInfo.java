/*
 * Single-string holder for one random bottle text.
 */
package com.callalin.entity;

/**
 * A random bottle text.
 */
public class TextInfo {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
