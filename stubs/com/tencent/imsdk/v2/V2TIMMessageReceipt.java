// Stand-in for com.tencent.imsdk.v2.V2TIMMessageReceipt of the Tencent IM SDK (its native core cannot
// load here). A C2C read receipt: who read the conversation and when (kept in ms, reported in s).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    /** The user who read the conversation. */
    public String getUserID() {
        return userID;
    }

    /** When it was read, in seconds as the SDK reports it. */
    public long getTimestamp() {
        return timestamp / 1000;
    }
}
