/*
 * One post id, held as a string, is the only field this request adds to the common ones.
 */
package com.callalin.entity.request;

/**
 * Names the post to delete, fetch, like or unlike.
 */
public class OperatePostRequest extends ApiRequest {
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
