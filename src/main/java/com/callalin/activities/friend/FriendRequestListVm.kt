/*
 * Fetches friend requests page by page and reports each outcome through the inherited liveData as
 * a tagged BaseVM.Msg. A FriendHelper listener reloads the first page when a friend is added or a
 * request is ignored. Its registration must be undone with removeListener to match addListener.
 * updateUnreadRequests sends a separate call whose result is only logged.
 */
package com.callalin.activities.friend

import com.callalin.activities.base.BaseVM
import com.callalin.entity.FriendRequestInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.PagingApiRequest
import com.callalin.util.friend.FriendHelper
import network.ApiClient
import network.ApiObserver
import utils.AppUtils

class FriendRequestListVm : BaseVM() {

  /**
   * Pages are 1-based and hold up to 100 requests each.
   */
  private var pageIndex = 1
  private var pageSize = 100
  /**
   * Both callbacks ignore userIds and refetch page 1, so the whole list is replaced rather than
   * edited in place.
   */
  private val friendRequestListener = object : FriendHelper.FriendShipListener() {
    override fun onFriendAdded(userIds: List<String>) {
      loadRequests(false)

    }

    override fun onRequestIgnored(userIds: List<String>) {
      loadRequests(false)
    }
  }

  fun addListener() {
    FriendHelper.getInstance().addListener(friendRequestListener)

  }

  fun loadRequests(isLoadMore: Boolean) {
    // For example, after a fresh load pageIndex is 1; a load-more call then asks for page 2, and
    // the next non-load-more call goes back to 1.
    if (isLoadMore) {
      pageIndex++
    } else {
      pageIndex = 1
    }
    val friendRequestListRequest = PagingApiRequest()
    friendRequestListRequest.pageIndex = pageIndex
    friendRequestListRequest.pageSize = pageSize
    AppUtils.prepareRequest(friendRequestListRequest)

    ApiClient.getApi().getFriendRequestList(friendRequestListRequest)
      .compose(ApiClient.applySchedulers())
      .subscribe(
        ApiObserver(
          success = {
            AppUtils.logDebug("FriendRequestListVm", "success ")
            if (!isLoadMore) {
              // The tag chosen by isLoadMore tells the activity whether to replace or append; both
              // kinds of load share the single "get_request_fail" tag on failure.
              liveData.value = BaseVM.Msg("get_request_success", it)
            } else {
              liveData.value = BaseVM.Msg("load_more_request_success", it)
            }
          },
          failure = {
            AppUtils.logDebug("FriendRequestListVm", "yichang =" + it.message)
            liveData.value = BaseVM.Msg("get_request_fail", it)
          })
      )
  }

  fun removeListener() {
    FriendHelper.getInstance().removeListener(friendRequestListener)
  }

  companion object

  /**
   * Nothing is posted to liveData here, so the screen does not react to this call's outcome.
   */
  fun updateUnreadRequests() {
    val request = ApiRequest()
    AppUtils.prepareRequest(request)
    ApiClient.getApi().updateUnreadFriendRequest(request)
      .compose(ApiClient.applySchedulers())
      .subscribe(
        ApiObserver(
          success = {
            AppUtils.logDebug("FriendRequestListVm", "updateUnReadRequest success ")
          },
          failure = {
            AppUtils.logDebug("FriendRequestListVm", "updateUnReadRequest error =" + it.message)
          })
      )

  }
}
