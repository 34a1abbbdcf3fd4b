/*
 * Adds the viewed user's id, held as a string, to the inherited page number and page size.
 */
package com.callalin.entity.request;

/**
 * One page of the posts of the user viewUserId.
 */
public class ViewPostRequest extends PagingApiRequest {
    private String viewUserId;

    public String getViewUserId() {
        return viewUserId;
    }

    public void setViewUserId(String viewUserId) {
        this.viewUserId = viewUserId;
    }
}
