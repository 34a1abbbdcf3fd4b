package com.callalin.activities.operation

import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.GameInfo
import com.callalin.entity.request.GameInfoRequest
import oa.ApiClient
import oa.ApiObserver
import ta.Analytics
import ta.AppUtils
import ta.ThemeHelper

class DianwanLoadingVm: BaseVM() {

    private var gameInfo: GameInfo? = null

    fun loadGameInfo() {
        val request = GameInfoRequest()
        request.setNight(ThemeHelper.isNightMode(SneakerApplication.getAccessor().app))

        AppUtils.addCommonParams(request)
        ApiClient.getService().getGameInfo(request).compose(ApiClient.applySchedulers()).subscribe(ApiObserver({ gameInfo ->
            AppUtils.log(TAG, "success ")
            Analytics.onEvent("load_game_success", SneakerApplication.getAccessor().app)
            setGameInfo(gameInfo)
            liveData?.setValue(BaseVM.Msg("load_game_success", gameInfo))
        }) { throwable ->
            AppUtils.log(TAG, "yichang =" + throwable.message)
            Analytics.onEvent("load_game_error", SneakerApplication.getAccessor().app)
            liveData?.setValue(BaseVM.Msg("load_game_error", throwable))
        })
    }

    fun setGameInfo(gameInfo: GameInfo?) {
        this.gameInfo = gameInfo
    }

    companion object {
        private const val TAG = "GameLoadingVm"
    }
}
