/*
 * A like entry whose identity is its uid alone; equals and hashCode ignore nickName.
 */
package com.callalin.entity;

import android.text.TextUtils;

/**
 * A user who liked a post. Two entries are equal when their uid is, so an entry built for the
 * signed-in user finds and removes that user's like in a post's list.
 */
public class LikeUserInfo {
    private String uid;
    private String nickName;

    public LikeUserInfo(String uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // LikeUserInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // TextUtils.equals treats two null uids as equal, so two entries without a uid match each
        // other.
        return TextUtils.equals(uid, ((LikeUserInfo) obj).uid);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null uid hashes to 0 and any other uid uses the String hash, so
        // equal entries always get equal hashes.
        return uid == null ? 0 : uid.hashCode();
    }
}
