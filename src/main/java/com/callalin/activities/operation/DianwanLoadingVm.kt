/*
 * Requests the game info from the API, sending whether the app is in dark mode. It reports the
 * result through liveData as "load_game_success" with the GameInfo or "load_game_error" with the
 * exception. Both outcomes are also logged and recorded as analytics events.
 */
package com.callalin.activities.operation

import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.GameInfo
import com.callalin.entity.request.GameInfoRequest
import network.ApiClient
import network.ApiObserver
import ta.Analytics
import utils.AppUtils
import utils.ThemeHelper

class DianwanLoadingVm: BaseVM() {

    private var gameInfo: GameInfo? = null

    fun loadGameInfo() {
        val request = GameInfoRequest()
        request.setNight(ThemeHelper.isDarkMode(SneakerApplication.getSharedApplication()))

        AppUtils.prepareRequest(request)
        ApiClient.getApi().getGameInfo(request).compose(ApiClient.applySchedulers()).subscribe(ApiObserver({ gameInfo ->
            AppUtils.log(TAG, "success ")
            Analytics.logEvent("load_game_success", SneakerApplication.getSharedApplication())
            // The result is stored in gameInfo before observers are notified.
            setGameInfo(gameInfo)
            liveData?.setValue(BaseVM.Msg("load_game_success", gameInfo))
        }) { throwable ->
            AppUtils.log(TAG, "yichang =" + throwable.message)
            Analytics.logEvent("load_game_error", SneakerApplication.getSharedApplication())
            liveData?.setValue(BaseVM.Msg("load_game_error", throwable))
        })
    }

    fun setGameInfo(gameInfo: GameInfo?) {
        this.gameInfo = gameInfo
    }

    companion object {
        /**
         * This fixed string is the tag for this class's log lines.
         */
        private const val TAG = "GameLoadingVm"
    }
}
