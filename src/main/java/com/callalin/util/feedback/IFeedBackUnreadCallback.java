/*
 * Two outcomes of one query: an error with a code and a message, or the unread count.
 */
package com.callalin.util.feedback;

/** The answer of FeedbackHelper.queryUnreadCount: the number of replies the user has not read. */
public interface IFeedBackUnreadCallback {
    void onError(int errCode, String errMsg);

    void onSuccess(int unreadCount);
}
