/*
 * Pairs the numeric id of the friend request being answered with the answer string.
 */
package com.callalin.entity.request;

/**
 * Answers a friend request; resp is "ACCEPT" or "IGNORE".
 */
public class ProcessFriendRequest extends ApiRequest {
    /**
     * The requestId field is a long that defaults to 0 when unset, while resp stays null until
     * set.
     */
    private long requestId;
    private String resp;

    public long getRequestId() {
        return requestId;
    }

    public String getResp() {
        return resp;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }
}
