/*
 * Represents one row of an indexed contact list: either a friend or a special entry such as the
 * new-friend or game row, chosen by the view type constants. It extends IndexableBase and supplies
 * the text to index through getTarget. It also decides whether the entry takes part in suspension
 * headers and pinyin conversion, which are both turned off for entries marked top. For the display
 * name, a non-empty alias wins over the nickname.
 */
package com.callalin.entity;

import android.text.TextUtils;

import hb.IndexableBase;

import java.io.Serializable;
import java.util.Objects;

public class FriendInfo extends IndexableBase implements Serializable {
    private String peerAvatar;
    private String peerNickName;
    private String peerAlias;
    private String peerUserId;
    private long updatedTimeInMills;
    private boolean isTop;
    private int mViewType;
    private int isOnline;

    /**
     * Values meant for mViewType; the constructors accept any int and nothing here checks it.
     */
    public final static int TYPE_NEW_FRIEND = 1;
    public final static int TYPE_GAME = 2;
    public final static int TYPE_FRIEND = 3;

    public FriendInfo(int viewType, String peerNickName) {
        mViewType = viewType;
        this.peerNickName = peerNickName;
    }

    /**
     * Used when the pinned flag is known up front; the two-argument constructor leaves isTop
     * false.
     */
    public FriendInfo(boolean isTop, int viewType, String nickname) {
        this.isTop = isTop;
        mViewType = viewType;
        peerNickName = nickname;
    }

    public long getUpdatedTimeInMills() {
        return updatedTimeInMills;
    }

    public void setUpdatedTimeInMills(long updatedTimeInMills) {
        this.updatedTimeInMills = updatedTimeInMills;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
    }

    public String getPeerNickName() {
        // Example: alias "" with nickname "Ann" gives "Ann", while alias "Boss" gives "Boss"
        // whatever the nickname is.
        return TextUtils.isEmpty(peerAlias) ? peerNickName : peerAlias;
    }

    public void setPeerNickName(String peerNickName) {
        this.peerNickName = peerNickName;
    }

    public String getPeerAlias() {
        return peerAlias;
    }

    public void setPeerAlias(String peerAlias) {
        this.peerAlias = peerAlias;
    }

    @Override
    public boolean isShowSuspension() {
        // Top entries answer false here and in isNeedToPinyin; all others answer true.
        return !isTop;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public String getTarget() {
        // Falls back from alias to nickname to user id, skipping null or empty values; when all
        // three are missing it returns the null user id.
        return !TextUtils.isEmpty(peerAlias) ? peerAlias : !TextUtils.isEmpty(peerNickName) ? peerNickName : peerUserId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FriendInfo item = (FriendInfo) obj;
        // Equality uses only view type and raw nickname, not user id or alias; a null nickname
        // matches only another null nickname.
        return !(mViewType != item.mViewType || !Objects.equals(peerNickName, item.peerNickName));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items hash alike.
        return Objects.hash(mViewType, peerNickName);
    }

    public boolean isOnline() {
        // Only the stored value 1 counts as online; 0 or any other number reads as offline.
        return 1 == isOnline;
    }
}
