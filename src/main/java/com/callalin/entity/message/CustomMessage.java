/*
 * A generic message envelope: content is a JSON string left unparsed here, so the reader must
 * choose how to parse it from msgType.
 */
package com.callalin.entity.message;

/**
 * A custom IM message: msgType (e.g. "m.emote", "m.custom.gift") and its JSON content.
 */
public class CustomMessage {
    private String msgType;
    private String content;

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
