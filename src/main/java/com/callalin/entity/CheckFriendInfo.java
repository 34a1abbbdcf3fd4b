/*
 * Holds two independent flags about another user. Both default to false, and nothing here stops
 * both from being true at once.
 */
package com.callalin.entity;

/**
 * The relation to another user: friends, and whether that user is on the blacklist.
 */
public class CheckFriendInfo {
    private boolean isFriend;
    private boolean isBlackList;

    public boolean isBlackList() {
        return isBlackList;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setBlackList(boolean blackList) {
        this.isBlackList = blackList;
    }

    public void setFriend(boolean friend) {
        this.isFriend = friend;
    }
}
