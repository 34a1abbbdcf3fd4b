/*
 * Extends the paging request, so it carries the page number and page size as well as the
 * notification type to list.
 */
package com.callalin.entity.request;

/**
 * One page of the notifications of one type (e.g. "NOTIFY_LIKE", "NOTIFY_GIFT", "NOTIFY_SYSTEM").
 */
public class NotifyRequest extends PagingApiRequest {
    private String notifyType;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
