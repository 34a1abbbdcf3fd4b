/*
 * Posts a loaded notification page to the view model's liveData, tagged as either a refresh or an
 * appended page, so observers know whether to replace or extend the list.
 */
package com.callalin.activities.notification

import com.callalin.activities.base.BaseVM

internal class NotifyListCallback internal constructor(private val loadMore: Boolean,private val vm: NotificationListVm)
        : (List<Any>?) -> Unit {//响应回调
    override fun invoke(list: List<Any>?) {
        if (!loadMore) {
            vm.liveData.setValue(BaseVM.Msg("notify_list_success", list))
        } else {
            vm.liveData.setValue(BaseVM.Msg("more_notify_list_success", list))
        }
    }
}
