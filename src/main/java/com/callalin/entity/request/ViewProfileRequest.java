/*
 * Holds one value, peerUid, beside the inherited ApiRequest fields. It is stored and returned
 * exactly as given, and no value is checked or changed.
 */
package com.callalin.entity.request;

/**
 * Body of the request for viewing another user's profile: the common ApiRequest fields and the
 * uid of the user whose profile is shown (the viewer is recorded as that user's visitor).
 */
public class ViewProfileRequest extends ApiRequest {
    private String peerUid;

    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }
}
