// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushMessage (com.xiaomi.mipush:push-client,
// not served): holds the message id and content.
package com.xiaomi.mipush.sdk;

/**
 * Unlike MiPush's class, there is no getMessageId or getContent here.
 */
public class MiPushMessage {
    private final String messageId;
    private final String content;

    public MiPushMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "}, content={" + content + "}";
    }
}
