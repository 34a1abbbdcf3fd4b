/*
 * Reports replied messages to the server and passes the remaining reply count to listeners.
 * updateReplyTimes sends the message id through the updateReplyTimes API. On success it reads
 * replyTimes and calls onTimeChanged on each registered listener. A failure is ignored and no
 * listener is called. Listeners stay in the set until removeListener is called.
 */
package com.callalin.util.chat;

import com.callalin.application.SneakerApplication;
import com.callalin.entity.ReplyTimesInfo;
import com.callalin.entity.request.UpdateReplyTimesRequest;
import com.callalin.entity.response.ApiResponse;

import ia.ApiCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import network.ApiClient;

import utils.AppUtils;

public class ReplyTimesHelper {

    private static ReplyTimesHelper instance;

    /**
     * A HashSet ignores a second add of an equal listener, and the order in which listeners are
     * notified is not defined.
     */
    private Set listeners = new HashSet<>();

    public interface ReplyTimesListener {
        void onTimeChanged(int replyTimes);
    }

    private ReplyTimesHelper() {

    }

    public static synchronized ReplyTimesHelper getInstance() {
        if (instance == null) {
            instance = new ReplyTimesHelper();
        }
        return instance;
    }

    public void addListener(ReplyTimesListener listener) {
        listeners.add(listener);
    }

    public void updateReplyTimes(String messageId) {
        UpdateReplyTimesRequest request = new UpdateReplyTimesRequest();
        request.setMessageId(messageId);
        AppUtils.prepareRequest(request);
        ApiClient.getApi().updateReplyTimes(request)
                .enqueue(new ApiCallback<ApiResponse<ReplyTimesInfo>>() {
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                    }

                    @Override
                    protected void handleResponse(ApiResponse<ReplyTimesInfo> response) {
                        ReplyTimesInfo info = (ReplyTimesInfo) response.getData();
                        // Every listener gets the same value; if the server returns 3, each one
                        // receives onTimeChanged(3).
                        final int leftTimes = info.getReplyTimes();
                        AppUtils.logDebug("ReplyTimesHelper", String.format("onSuccess leftTimes = %s", leftTimes));
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            ReplyTimesListener listener = (ReplyTimesListener) iterator.next();
                            listener.onTimeChanged(leftTimes);
                        }
                    }
                });
    }

    /**
     * Removing a listener that was never added leaves the set unchanged.
     */
    public void removeListener(ReplyTimesListener listener) {
        listeners.remove(listener);
    }
}
