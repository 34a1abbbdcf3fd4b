/*
 * Loads the blacklist page by page and posts each outcome to liveData as a tagged Msg for the
 * activity to observe. pageIndex holds the last requested page: a refresh resets it to 1, a
 * load-more advances it, and a failed load-more steps it back. A FriendHelper listener reloads
 * page one whenever users are blocked or unblocked. The listener only takes effect between
 * registerListener and unregisterListener calls.
 */
package com.callalin.activities.blacklist

import network.ApiClient
import network.ApiObserver
import com.callalin.activities.base.BaseVM
import com.callalin.entity.request.PagingApiRequest
import com.callalin.util.friend.FriendHelper
import utils.AppUtils

class BlackListVm : BaseVM() {
    private var pageIndex = 1
    /**
     * Each page asks for 24 entries, which is 8 × 3.
     */
    private var pageSize = INITIAL_COUNT * 3

    companion object {
        const val INITIAL_COUNT = 8
    }

    private val blackListListener = object : FriendHelper.FriendShipListener() {
        override fun onBlacklisted(userIds: List<String>) {
            AppUtils.log("BlackListVm", "onBlackListAdded")
            loadBlackList(false)
        }

        override fun onUnblacklisted(userIds: List<String>) {
            AppUtils.log("BlackListVm", "onBlackListRemoved")
            loadBlackList(false)
        }
    }

    fun registerListener() {
        FriendHelper.getInstance().addListener(blackListListener)
    }

    fun unregisterListener() {
        FriendHelper.getInstance().removeListener(blackListListener)
    }

    /**
     * 获取黑名单列表
     * isLoadMore true 代表上拉加载更多
     */
    fun loadBlackList(isLoadMore: Boolean) {
        if (isLoadMore) {
            // After pages 1 and 2 have loaded, the next load-more requests page 3.
            pageIndex++
        } else {
            pageIndex = 1
        }
        val listRequest = PagingApiRequest()
        listRequest.pageIndex = pageIndex
        listRequest.pageSize = pageSize
        AppUtils.prepareRequest(listRequest)
        ApiClient.getApi().getBlackList(listRequest).compose(ApiClient.applySchedulers())
                .subscribe(ApiObserver({ list ->
                    AppUtils.log("FriendListVm", "success ")
                    if (!isLoadMore) {
                        // The tag tells the observer whether to replace the grid or append to it.
                        liveData.value = BaseVM.Msg("get_black_list_success", list)
                    } else {
                        liveData.value = BaseVM.Msg("get_more_black_list_success", list)
                    }
                }, {
                    AppUtils.log("FriendListVm", "异常 =${it.message}")
                    if (isLoadMore) {
                        // If loading page 3 fails, the index returns to 2, so the next load-more
                        // asks for page 3 again.
                        pageIndex--
                    }
                    liveData.value = BaseVM.Msg("get_black_fail", it)
                }))
    }
}
