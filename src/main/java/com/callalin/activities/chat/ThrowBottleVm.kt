/*
 * Sends bottle-related requests to the server and reports each outcome by posting a Msg, made of a
 * string tag and an optional payload, to the liveData inherited from BaseVM. The censor, random
 * emoji and random text calls use ApiCallback, which splits results into handleResponse and
 * onFailure. Throwing a bottle uses the private ThrowBottleCallback instead, which inspects the
 * raw Retrofit result itself. All four calls are enqueued asynchronously and are independent of
 * each other, so observers tell results apart only by tag, such as "sensitive_text_fail" or
 * "throw_bottle_success". A successful throw also updates the red-dot count, the text-bottle flag
 * and the chat list.
 */
package com.callalin.activities.chat

import android.app.Application
import com.callalin.activities.base.BaseVM
import com.callalin.application.SneakerApplication
import com.callalin.entity.GifInfo
import com.callalin.entity.TextInfo
import com.callalin.entity.request.ApiRequest
import com.callalin.entity.request.CensorBottleTextRequest
import com.callalin.entity.request.ThrowBottleRequestV2
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.ThrowBottleResponse
import com.callalin.manager.RedDotManager
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.bottle.BottlePreferenceHelper
import com.garverix.whisper.R
import ia.ApiCallback
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ta.AppPreferences
import utils.AppUtils
import ta.Analytics
import ta.ChatRefresher
import ta.CryptoUtils
import ta.TextBottleStore

class ThrowBottleVm : BaseVM() {

    /**
     * Asks the server to screen the text. Success posts only the tag "sensitive_text_success" and
     * does not echo the text back. Failure code -1057 is posted as "sensitive_text_fail" with the
     * server message, and every other failure code becomes a generic "error".
     */
    fun censorText(text: String) {
        val censorBottleTextRequest = CensorBottleTextRequest()
        censorBottleTextRequest.setText(text)
        // The request goes through prepareRequest before sending, but its return value is ignored
        // here. The two random loaders below pass that return value directly as the request.
        AppUtils.prepareRequest(censorBottleTextRequest)
        ApiClient.getApi().censorBottleText(censorBottleTextRequest)
            .enqueue(object : ApiCallback<ApiResponse<*>>() {
                override fun handleResponse(apiResponse: ApiResponse<*>?) {
                    liveData.setValue(
                        Msg("sensitive_text_success")
                    )
                }

                override fun onFailure(code: Int, errorMesg: String?) {
                    if (code == -1057) {
                        liveData.setValue(
                            Msg(
                                "sensitive_text_fail",
                                errorMesg
                            )
                        )
                    } else {
                        liveData.setValue(Msg("error", errorMesg))
                    }
                }
            })
    }

    /**
     * Posts "get_image_success" with the GifInfo emoji URL. When the response or its data is null,
     * the payload is null but the tag is still the success tag, so observers must handle a missing
     * URL.
     */
    fun loadRandomEmoji() {
        ApiClient.getApi()
            .randomBottleEmoji(
                AppUtils.prepareRequest(ApiRequest())
            )
            .enqueue(object : ApiCallback<ApiResponse<GifInfo>>() {
                override fun handleResponse(apiResponse: ApiResponse<GifInfo>?) {
                    var emojiUrl: String? = null
                    val gifInfo =
                        if (apiResponse != null) apiResponse.getData() as GifInfo? else null
                    val data = Msg("get_image_success", if (gifInfo != null) gifInfo.getEmojiUrl() else emojiUrl
                    )
                    liveData.value = data
                }

                override fun onFailure(code: Int, errorMesg: String?) {
                    liveData.value = Msg("error", errorMesg)
                }
            })
    }

    fun loadRandomText() {
        ApiClient.getApi()
            .randomBottleText(
                AppUtils.prepareRequest(ApiRequest())
            )
            .enqueue(object : ApiCallback<ApiResponse<TextInfo>>() {
                // As with the emoji loader, a null response or null data still posts
                // "get_text_success", with a null payload.
                override fun handleResponse(apiResponse: ApiResponse<TextInfo>?) {
                    var text: String? = null
                    val textInfo =
                        if (apiResponse != null) apiResponse.getData() as TextInfo? else null
                    if (textInfo != null) {
                        text = textInfo.getText()
                    }
                    liveData.value =
                        Msg("get_text_success", text)
                }

                override fun onFailure(code: Int, errorMesg: String?) {
                    liveData.value = Msg("error", errorMesg)
                }
            })
    }

    /**
     * Builds a ThrowBottleRequestV2 from the stored user profile, premium status and the bottle
     * matching preferences, encrypts msg, and enqueues it with ThrowBottleCallback. The result
     * arrives only through liveData.
     */
    fun throwBottle(
        msg: String,
        bottleType: String,
        bottleResUrl: String,
        isUseCoin: Boolean
    ) {
        val applicationInstance = SneakerApplication.getSharedApplication()
        val userInfo = UserHelper.getUserInfo(applicationInstance)
        val throwBottleRequest = ThrowBottleRequestV2()
        throwBottleRequest.setPremium(PremiumHelper.isPremium(applicationInstance))
        throwBottleRequest.setAge(
            AppUtils.getAgeFromBirthDate(
                if (userInfo != null) userInfo.getBirthDate() else null
            )
        )
        // Without stored user info the gender field is sent as 2, and nickname and avatar are sent
        // as null.
        throwBottleRequest.setGender(if (userInfo != null) userInfo.getGender() else 2)
        // Only the chat message is encrypted, with CryptoUtils.BOTTLE_KEY. The profile fields
        // around it are sent as given.
        throwBottleRequest.setChatMsg(
            CryptoUtils.encrypt(
                CryptoUtils.BOTTLE_KEY,
                msg
            )
        )
        // A fresh message id is generated on each call, so two throws of the same text carry
        // different ids.
        throwBottleRequest.setMessageId(AppUtils.generateMessageId())
        throwBottleRequest.setNickName(if (userInfo != null) userInfo.getNickName() else null)
        throwBottleRequest.setAvatarUrl(if (userInfo != null) userInfo.getProfileUrl() else null)
        throwBottleRequest.setDeviceId(AppUtils.getDeviceId(applicationInstance))
        throwBottleRequest.setChatVersion("tencent")
        throwBottleRequest.setBottleType(bottleType)
        throwBottleRequest.setChatUserId(
            ((if (userInfo != null) userInfo.getUid() else null).toString() + "")
        )
        // The five matching settings are read from the BottlePreferenceHelper singleton at throw
        // time, so a preference change applies from the next throw on.
        throwBottleRequest.setMinAge(BottlePreferenceHelper.getInstance().minAge)
        throwBottleRequest.setMaxAge(BottlePreferenceHelper.getInstance().maxAge)
        throwBottleRequest.setSexualPreference(BottlePreferenceHelper.getInstance().sexualPreference)
        throwBottleRequest.setBottleLiveTime(BottlePreferenceHelper.getInstance().bottleLiveTime)
        throwBottleRequest.setMaxMatchTimes(BottlePreferenceHelper.getInstance().maxMatchTimes)
        throwBottleRequest.setPackageName(applicationInstance.getPackageName())
        throwBottleRequest.setAppPlatform("ANDROID")
        // When the use_shell_key preference is true, useCoin is forced to true whatever the caller
        // passed. For example, isUseCoin=false with the flag set still sends true. Otherwise the
        // argument passes through unchanged.
        if (AppPreferences.getInstance()
                .getBoolean(R.string.use_shell_key, false)
        ) {
            throwBottleRequest.setUseCoin(true)
        } else {
            throwBottleRequest.setUseCoin(isUseCoin)
        }
        throwBottleRequest.setResUrl(bottleResUrl)
        AppUtils.prepareRequest(throwBottleRequest)
        ApiClient.getApi().throwBottleV2(throwBottleRequest)
            .enqueue(ThrowBottleCallback(applicationInstance, this))
    }

    /**
     * Receives raw Retrofit results, so it must check both HTTP-level success and the body's own
     * success flag. It keeps the view model so it can post to its liveData, and the Application
     * for analytics events.
     */
    private class ThrowBottleCallback(
        private val application: Application,
        private val vm: ThrowBottleVm
    ) : Callback<ApiResponse<ThrowBottleResponse>> {
        /**
         * Transport failures are logged and counted, and an error message is posted to
         * liveData.
         */
        override fun onFailure(call: Call<ApiResponse<ThrowBottleResponse>>, t: Throwable) {
            AppUtils.logDebug("ThrowBottleVm", "onFailure =" + t.message)
            Analytics.logEvent("throw_bottle_fail", application)
            vm.liveData.value = Msg("error", t.message)
        }

        override fun onResponse(call: Call<ApiResponse<ThrowBottleResponse>>, response: Response<ApiResponse<ThrowBottleResponse>>) {
            // First gate: a failure at the HTTP level posts Retrofit's response message as an
            // "error" and stops before the body is read.
            if (!AppUtils.isResponseSuccess(response)) {
                Analytics.logEvent("throw_bottle_fail", application)
                AppUtils.logDebug("ThrowBottleVm", "not success")
                vm.liveData.value = Msg("error", response.message())
                return
            }
            val apiResponse = response.body() as ApiResponse<*>?
            if (!apiResponse!!.isSuccess()) {
                Analytics.logEvent("throw_bottle_fail", application)
                AppUtils.logDebug("ThrowBottleVm", "not success =" + apiResponse.getMsg())
                // Each listed business code maps to its own tag carrying the server message. For
                // -1005 only handleSessionExpired runs and no Msg is posted, so observers get
                // nothing for that case. Any other code becomes "error".
                when (apiResponse.getCode()) {
                    -1093 -> vm.liveData.value =
                        Msg("pro_throw_time_out", apiResponse.getMsg())

                    -1086 -> vm.liveData.value =
                        Msg("coin_not_enough", apiResponse.getMsg())

                    -1072 -> vm.liveData.value =
                        Msg("need_bind_account", apiResponse.getMsg())

                    -1037 -> vm.liveData.value =
                        Msg("throw_time_out", apiResponse.getMsg())

                    -1005 -> AppUtils.handleSessionExpired()
                    else -> vm.liveData.value = Msg("error", apiResponse.getMsg())
                }
            } else {
                Analytics.logEvent("throw_bottle_success", application)
                val throwBottleResponse = apiResponse.getData() as ThrowBottleResponse
                // The Msg is posted before the red-dot count, the text-bottle flag and the chat
                // refresh are updated. LiveData setValue notifies observers right away, so an
                // observer that reads those values while handling this Msg sees the ones from
                // before this throw.
                vm.liveData.value = Msg("throw_bottle_success", throwBottleResponse)
                // The remaining throw count from the response becomes RedDotManager's other count.
                RedDotManager.getInstance().setOtherCount(throwBottleResponse.getThrowTimesLeft())
                TextBottleStore.setShowTextBottle(throwBottleResponse.isShowTextBottle)
                ChatRefresher.refresh()
            }
        }
    }
}
