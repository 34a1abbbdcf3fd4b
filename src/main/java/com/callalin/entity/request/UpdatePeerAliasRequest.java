/*
 * Request to set an alias for another user; the peer uid travels as a String here, unlike the long
 * uid inherited from ApiRequest.
 */
package com.callalin.entity.request;

public class UpdatePeerAliasRequest extends ApiRequest {
    private String peerUid;
    private String peerAlias;

    public String getPeerAlias () {
        return peerAlias;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerAlias(String peerAlias) {
        this.peerAlias = peerAlias;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }
}
