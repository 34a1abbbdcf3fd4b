// Stand-in for com.tencent.imsdk.v2.V2TIMAdvancedMsgListener of the Tencent IM SDK (its native core
// cannot load here). Called on the main thread by LocalImRelay for the user it is registered to.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Only these four callbacks exist in this stub; the SDK's listener has more, such as
 * onRecvMessageModified.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }

    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
    }
}
