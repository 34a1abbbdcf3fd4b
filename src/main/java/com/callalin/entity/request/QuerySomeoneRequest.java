/*
 * Adds a numeric user id to the inherited page fields; this id is a long, while ViewPostRequest
 * uses a string id.
 */
package com.callalin.entity.request;

/**
 * One page of data about the user queryUserId.
 */
public class QuerySomeoneRequest extends PagingApiRequest {
    private long queryUserId;

    public long getQueryUserId() {
        return queryUserId;
    }

    public void setQueryUserId(long queryUserId) {
        this.queryUserId = queryUserId;
    }
}
