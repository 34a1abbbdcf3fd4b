/*
 * One peer user id, held as a string, is all this request adds to the common fields.
 */
package com.callalin.entity.request;

/**
 * Names the other user of a friendship, blacklist or chat-state operation.
 */
public class FriendOperationRequest extends ApiRequest {
    private String peerUid;

    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }
}
