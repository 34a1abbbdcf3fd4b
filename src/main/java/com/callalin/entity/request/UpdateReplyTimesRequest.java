/*
 * Adds one message id string to the common fields, and it stays null until set.
 */
package com.callalin.entity.request;

/**
 * Counts one reply to the bottle messageId against the reply times left.
 */
public class UpdateReplyTimesRequest extends ApiRequest {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
