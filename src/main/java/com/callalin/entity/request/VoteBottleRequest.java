/*
 * Carries the id of the voted message and an int vote value, on top of the common fields and
 * signing inherited from ApiRequest.
 */
package com.callalin.entity.request;

/**
 * Vote a bottle.
 */
public class VoteBottleRequest extends ApiRequest {
    private String messageId;
    private int vote;


    public String getMessageId() {
        return messageId;
    }

    public int getVote() {
        return vote;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
