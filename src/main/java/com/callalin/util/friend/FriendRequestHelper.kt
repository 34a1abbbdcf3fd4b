/*
 * A process-wide singleton keeps the last count and a set of listeners. loadUnreadRequestCount
 * posts an API request, and its success or failure callback fans out to a snapshot of the
 * listeners, so a listener may remove itself while being called. A null count from the server
 * becomes 0. A failed load leaves unreadCount at its old value.
 */
package com.callalin.util.friend

import com.callalin.entity.request.ApiRequest
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

/**
 * The number of friend requests the signed-in user has not looked at yet. Each load tells every
 * registered listener (results arrive on the main thread); the friends tab shows it as a badge.
 */
class FriendRequestHelper private constructor() {
    companion object {
        private var instance: FriendRequestHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FriendRequestHelper {
            if (instance == null) {
                instance = FriendRequestHelper()
            }
            return instance!!
        }
    }

    /**
     * Insertion-ordered, so listeners are told in the order they were added; adding the same
     * listener twice keeps one entry.
     */
    private val listeners = LinkedHashSet<FriendRequestChangeListener>()
    /** The count of the last successful load (0 before any). */
    var unreadCount = 0
        private set

    fun addListener(listener: FriendRequestChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: FriendRequestChangeListener) {
        listeners.remove(listener)
    }

    /** Asks the server for the unread request count and hands it to the listeners. */
    fun loadUnreadRequestCount() {
        val request = AppUtils.prepareRequest(ApiRequest())
        ApiClient.getApi().getUnReadFriendRequestCount(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(ApiObserver<Int>({ count ->
                unreadCount = count ?: 0
                listeners.toList().forEach { it.onChange(unreadCount) }
            }, { e ->
                AppUtils.logDebug("FriendRequestHelper", "unread count failed: " + e.message)
                // A null error message is passed on as empty text.
                listeners.toList().forEach { it.onError(e.code, e.message ?: "") }
            }))
    }

    interface FriendRequestChangeListener {
        fun onChange(requestCount: Int)
        fun onError(code: Int, message: String)
    }
}
