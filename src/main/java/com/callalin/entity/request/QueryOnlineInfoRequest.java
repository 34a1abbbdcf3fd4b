/*
 * Holds one user id string to look up and adds nothing else to the common fields.
 */
package com.callalin.entity.request;

/**
 * Asks for the online state of the user queryUid.
 */
public class QueryOnlineInfoRequest extends ApiRequest {
    private String queryUid;

    public String getQueryUid() {
        return queryUid;
    }

    public void setQueryUid(String queryUid) {
        this.queryUid = queryUid;
    }
}
