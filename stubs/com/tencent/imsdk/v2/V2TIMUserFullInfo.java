// Stand-in for com.tencent.imsdk.v2.V2TIMUserFullInfo of the Tencent IM SDK (its native core cannot
// load here). The relay knows users only by id (it names the user who revoked a message).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String userID;

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
