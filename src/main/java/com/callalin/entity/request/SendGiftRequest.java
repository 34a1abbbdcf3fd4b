/*
 * Pairs a gift id with a receiver id. Both are primitive longs that read 0 when unset, so
 * forgetting either one still sends a value.
 */
package com.callalin.entity.request;

/**
 * Body of the request for giving a gift to a user.
 */
public class SendGiftRequest extends ApiRequest {
    /** The gift given. */
    private long giftId;

    /** The user who receives it. */
    private long receiverUid;

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(long receiverUid) {
        this.receiverUid = receiverUid;
    }
}
