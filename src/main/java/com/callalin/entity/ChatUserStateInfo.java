/*
 * Holds five independent booleans about the user and the peer. All default to false, so an
 * instance whose setters were never called reports no restriction at all.
 */
package com.callalin.entity;

/**
 * Whether a chat can go on: the state of the user's own account (muted, suspended) and of the peer
 * (deleted, banned, suspended).
 */
public class ChatUserStateInfo {
    /**
     * The accessors keep this spelling (isBaned, setBaned), unlike isPeerBanned and setPeerBanned.
     */
    private boolean isBaned;
    private boolean isBlackList;
    private boolean isPeerBanned;
    private boolean isPeerBlackList;
    private boolean isPeerNotExist;

    public boolean isBaned() {
        return isBaned;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public boolean isPeerBanned() {
        return isPeerBanned;
    }

    public boolean isPeerBlackList() {
        return isPeerBlackList;
    }

    public boolean isPeerNotExist() {
        return isPeerNotExist;
    }

    public void setBaned(boolean baned) {
        this.isBaned = baned;
    }

    public void setBlackList(boolean blackList) {
        this.isBlackList = blackList;
    }

    public void setPeerBanned(boolean peerBanned) {
        this.isPeerBanned = peerBanned;
    }

    public void setPeerBlackList(boolean peerBlackList) {
        this.isPeerBlackList = peerBlackList;
    }

    public void setPeerNotExist(boolean peerNotExist) {
        this.isPeerNotExist = peerNotExist;
    }
}
