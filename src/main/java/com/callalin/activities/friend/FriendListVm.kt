/*
 * Loads pages of friends from the API and passes results and helper events to the fragment as
 * tagged Msg values on liveData. loadFriends resets or advances pageIndex and sends a
 * PagingApiRequest. For a first-page result it adds the new-friend row, and dianwanFriend when the
 * game is played by default, before posting. Three listener objects turn friend changes into a
 * fresh first-page load, request-count changes into get_unread_request messages, and game-config
 * changes into get_game_config_success messages. registerListeners and unregisterListeners add and
 * remove those same listener objects on the helper singletons.
 */
package com.callalin.activities.friend

import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.FriendInfo
import com.callalin.entity.request.PagingApiRequest
import com.callalin.util.friend.FriendHelper
import com.callalin.util.friend.FriendRequestHelper
import com.callalin.util.game.GameConfigHelper
import com.garverix.whisper.R
import ha.ApiException
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class FriendListVm : BaseVM() {
    companion object

    /**
     * Pages are counted from 1; page 1 is the first page and brings the header rows.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * A single instance, because the fragment removes and re-inserts this same object when the
     * game config changes.
     */
    val dianwanFriend = FriendInfo(
        true,
        2,
        SneakerApplication
            .getSharedApplication()
            .getString(R.string.dianwan)
    )

    /**
     * Any change to friends or the blacklist reloads from page 1, which replaces whatever extra
     * pages were loaded.
     */
    private val friendChangeListener = object : FriendHelper.FriendShipListener() {
        override fun onFriendAdded(userIds: List<String>) {
            loadFriends(false)
        }

        override fun onFriendDeleted(userIds: List<String>) {
            loadFriends(false)
        }

        override fun onBlacklisted(userIds: List<String>) {
            loadFriends(false)
        }

        override fun onUnblacklisted(userIds: List<String>) {
            loadFriends(false)
        }
    }

    private val requestChangeListener = object : FriendRequestHelper.FriendRequestChangeListener {
        override fun onChange(requestCount: Int) {
            liveData.value = Msg("get_unread_request", requestCount)
        }

        // Errors are posted under the tag error with the message text.
        override fun onError(code: Int, message: String) {
            liveData.value = Msg("error", message)
        }
    }

    private val gameConfigListener = GameConfigHelper.GameConfigChangeListener { isShow ->
        AppUtils.logDebug("FriendListVm", "isShow = $isShow")
        // The fragment adds or removes dianwanFriend based on this boolean.
        liveData.value = Msg("get_game_config_success", isShow)
    }

    fun registerListeners() {
        FriendHelper.getInstance().addListener(friendChangeListener)
        FriendRequestHelper.getInstance().addListener(requestChangeListener)
        GameConfigHelper.getInstance().addConfigChangeListener(gameConfigListener)
    }

    fun loadFriends(more: Boolean) {
        if (more) {
            // The page index moves before the request and is rolled back if the load-more fails,
            // so the next attempt requests the same page again.
            pageIndex++
        } else {
            // A refresh starts again from page 1.
            pageIndex = 1
        }
        val request = PagingApiRequest()
        request.pageIndex = pageIndex
        request.pageSize = pageSize
        AppUtils.prepareRequest(request)
        ApiClient.getApi()
            .getFriendList(request)
            .compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver<MutableList<FriendInfo>?>(
                    { data ->
                        AppUtils.logDebug("FriendListVm", "success ")
                        // Example: page 1 returns [A, B] with the game on by default, and the
                        // fragment receives [new friend, game, A, B]; an empty page becomes [new
                        // friend, game]. When data is null the adds do nothing and null is posted.
                        if (!more) {
                            val newFriendInfo = FriendInfo(
                                true,
                                1,
                                SneakerApplication
                                    .getSharedApplication()
                                    .getString(R.string.new_friend)
                            )
                            if (AppUtils.isEmpty(data)) {
                                data?.add(newFriendInfo)
                                if (GameConfigHelper.getInstance().isGamePlayedByDefault()) {
                                    data?.add(dianwanFriend)
                                }
                            } else {
                                data?.add(0, newFriendInfo)
                                if (GameConfigHelper.getInstance().isGamePlayedByDefault()) {
                                    data?.add(1, dianwanFriend)
                                }
                            }
                            liveData.value = Msg("get_friend_list", data)
                        } else {
                            // Extra pages are posted exactly as returned, without header rows, and
                            // the fragment appends them.
                            liveData.value = Msg("load_more_friend_success", data)
                        }
                    },
                    { ex: ApiException ->
                        AppUtils.logDebug("FriendListVm", "异常 =" + ex.message)
                        // Rolls back only if no other call has changed pageIndex in the meantime.
                        // For example, a refresh that set it to 1 while the request for page 4 was
                        // pending is left at 1.
                        if (more && pageIndex == request.pageIndex) {
                            pageIndex--
                        }
                        liveData.value = Msg("get_friend_fail", ex)
                    }
                )
            )
    }

    fun refreshRequests() {
        // The new count arrives through requestChangeListener.onChange.
        FriendRequestHelper.getInstance().loadUnreadRequestCount()
    }

    fun unregisterListeners() {
        FriendHelper.getInstance().removeListener(friendChangeListener)
        FriendRequestHelper.getInstance().removeListener(requestChangeListener)
        GameConfigHelper.getInstance().removeConfigChangeListener(gameConfigListener)
    }
}
