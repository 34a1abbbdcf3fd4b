// Stand-in for com.tencent.imsdk.v2.V2TIMConversationResult of the Tencent IM SDK (its native core
// cannot load here). One page of the current user's conversation list.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Unlike the SDK's result, there is no getNextSeq or isFinished here.
 */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
