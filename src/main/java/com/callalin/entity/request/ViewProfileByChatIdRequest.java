/*
 * Carries a single string, chatId, alongside the fields it inherits from ApiRequest. The setter
 * stores the value as given, and the getter returns it unchanged.
 */
package com.callalin.entity.request;

/**
 * Body of the request for viewing a profile by chat id (the IM user id).
 */
public class ViewProfileByChatIdRequest extends ApiRequest {
    /** The IM user id (the uid) of the user whose profile is asked for. */
    private String chatId;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
