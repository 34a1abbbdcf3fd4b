/*
 * Names a notification type in the same way as NotifyRequest, but without the paging fields.
 */
package com.callalin.entity.request;

/**
 * Marks the notifications of one type as read.
 */
public class UpdateNotifyRequest extends ApiRequest {
    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
