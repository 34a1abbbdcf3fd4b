/*
 * Single-field holder: a category is known here only by its name, since no id is kept.
 */
package com.callalin.entity;

/**
 * A category of GIF emojis.
 */
public class GifCategoryInfo {
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
