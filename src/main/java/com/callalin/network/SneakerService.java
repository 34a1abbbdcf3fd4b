/*
 * Declares the client's HTTP API for Retrofit, which builds the implementation at runtime from the
 * annotations, so every method maps to exactly one POST endpoint. All but two methods send their
 * request object as a JSON body and get a typed envelope back, mostly ApiResponse, with
 * PagingApiResponse or RankingResponse on a few list endpoints. Two calling styles are mixed: a
 * Call must be executed or enqueued by the caller, while an Observable sends its request only when
 * subscribed and needs an RxJava 2 call adapter registered on the Retrofit instance. Paths without
 * a leading slash resolve beneath the base URL's path, and paths starting with a slash resolve
 * from the host root. The string constants hold page addresses, several built from
 * UrlConfig.baseUrl.
 */
package com.callalin.network;

import com.callalin.entity.BindThirdPartyAccountRequest;
import com.callalin.entity.BottlePreferenceInfo;
import com.callalin.entity.BuyCoinInfo;
import com.callalin.entity.ChatUserStateInfo;
import com.callalin.entity.CheckFriendInfo;
import com.callalin.entity.CoinRecordInfo;
import com.callalin.entity.ContactConfigInfo;
import com.callalin.entity.FriendInfo;
import com.callalin.entity.FriendRequestInfo;
import com.callalin.entity.GameInfo;
import com.callalin.entity.GifCategoryInfo;
import com.callalin.entity.GifInfo;
import com.callalin.entity.GiftCategoryInfo;
import com.callalin.entity.GiftInfo;
import com.callalin.entity.GiftPossessionInfo;
import com.callalin.entity.NotifyInfo;
import com.callalin.entity.PostResponseInfo;
import com.callalin.entity.RankingResponse;
import com.callalin.entity.RecentVisitResp;
import com.callalin.entity.ReplyTimesInfo;
import com.callalin.entity.ReportInfo;
import com.callalin.entity.SignUpOrSignInfo;
import com.callalin.entity.TextInfo;
import com.callalin.entity.UnReadNotifyInfo;
import com.callalin.entity.VisitInfo;
import com.callalin.entity.message.MessageConfigs;
import com.callalin.entity.message.MessagePreCheckResult;
import com.callalin.entity.request.ApiRequest;
import com.callalin.entity.request.BlockSomebodyRequest;
import com.callalin.entity.request.CensorBottleTextRequest;
import com.callalin.entity.request.CoinTypeRequest;
import com.callalin.entity.request.ConfigRequest;
import com.callalin.entity.request.DeductCoinRequest;
import com.callalin.entity.request.EmojiQueryRequest;
import com.callalin.entity.request.FriendOperationRequest;
import com.callalin.entity.request.GameInfoRequest;
import com.callalin.entity.request.GameShowInfoRequest;
import com.callalin.entity.request.GetRoomFirstMessageRequest;
import com.callalin.entity.request.GoogleRestoreOrderRequest;
import com.callalin.entity.request.HideOnlineInfoRequest;
import com.callalin.entity.request.ImageCensorRequest;
import com.callalin.entity.request.LoginWithThirdPartyAccountRequest;
import com.callalin.entity.request.MessageConfigRequest;
import com.callalin.entity.request.NotifyRequest;
import com.callalin.entity.request.OneKeyLoginRequest;
import com.callalin.entity.request.OperatePostRequest;
import com.callalin.entity.request.PagingApiRequest;
import com.callalin.entity.request.PickBottleRequest;
import com.callalin.entity.request.PickBottleRequestV2;
import com.callalin.entity.request.PlaceCoinOrderRequest;
import com.callalin.entity.request.PlaceOrderRequest;
import com.callalin.entity.request.PremiumTypeRequest;
import com.callalin.entity.request.ProcessFriendRequest;
import com.callalin.entity.request.QueryBuyCoinOrderStateRequest;
import com.callalin.entity.request.QueryGiftCategoryRequest;
import com.callalin.entity.request.QueryGiftRequest;
import com.callalin.entity.request.QueryOnlineInfoRequest;
import com.callalin.entity.request.QueryOrderStateRequest;
import com.callalin.entity.request.QuerySomeoneRequest;
import com.callalin.entity.request.RegisterPushRequest;
import com.callalin.entity.request.ReportSomebodyRequest;
import com.callalin.entity.request.SaveBottleMessageRequest;
import com.callalin.entity.request.SearchEmojiRequest;
import com.callalin.entity.request.SendCodeRequest;
import com.callalin.entity.request.SendFriendRequest;
import com.callalin.entity.request.SendGiftRequest;
import com.callalin.entity.request.SignUpWithThirdPartyAccountRequest;
import com.callalin.entity.request.ThrowBottleRequest;
import com.callalin.entity.request.ThrowBottleRequestV2;
import com.callalin.entity.request.UpdateAccountRequest;
import com.callalin.entity.request.UpdateBirthdayRequest;
import com.callalin.entity.request.UpdateBottlePreferenceRequest;
import com.callalin.entity.request.UpdateGenderRequest;
import com.callalin.entity.request.UpdateMottoRequest;
import com.callalin.entity.request.UpdateNicknameRequest;
import com.callalin.entity.request.UpdateNotifyRequest;
import com.callalin.entity.request.UpdateOnlineStateRequest;
import com.callalin.entity.request.UpdatePeerAliasRequest;
import com.callalin.entity.request.UpdateReplyTimesRequest;
import com.callalin.entity.request.UpdateSexualPreferenceRequest;
import com.callalin.entity.request.UploadErrorLogRequest;
import com.callalin.entity.request.UploadImageRequest;
import com.callalin.entity.request.UserCheckCodeRequest;
import com.callalin.entity.request.UserDeleteRequest;
import com.callalin.entity.request.ViewPostRequest;
import com.callalin.entity.request.ViewProfileByChatIdRequest;
import com.callalin.entity.request.ViewProfileRequest;
import com.callalin.entity.request.VisitSomeoneRequest;
import com.callalin.entity.request.VoteBottleRequest;
import com.callalin.entity.request.WordCensorRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.entity.response.AppUpdateInfo;
import com.callalin.entity.response.BottleInfo;
import com.callalin.entity.response.CaptchaImageResp;
import com.callalin.entity.response.CheckUserStatusResp;
import com.callalin.entity.response.CommonConfigResponse;
import com.callalin.entity.response.OnlineInfoResp;
import com.callalin.entity.response.PagingApiResponse;
import com.callalin.entity.response.PickBottleResponse;
import com.callalin.entity.response.PickThrowLeftResponse;
import com.callalin.entity.response.PlaceOrderResp;
import com.callalin.entity.response.PremiumTimesResp;
import com.callalin.entity.response.PremiumTypeResp;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.entity.response.QueryOrderResp;
import com.callalin.entity.response.QueryPremiumOrderResp;
import com.callalin.entity.response.RegionInfo;
import com.callalin.entity.response.ThrowBottleResponse;
import com.callalin.entity.response.UploadAvatarResp;
import com.callalin.entity.response.UploadImageResp;
import com.callalin.entity.response.UserInfo;
import com.callalin.entity.response.UserProfileInfo;

import io.reactivex.Observable;

import java.util.List;

import config.UrlConfig;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface SneakerService {

    /**
     * Built by appending a page name to UrlConfig.baseUrl with nothing in between, so baseUrl must
     * end with a slash or the name fuses onto its last segment. Like every field in an interface,
     * it is implicitly public static final.
     */
    String HELP_CENTER = UrlConfig.baseUrl + "faq_zh.html";

    /**
     * Absolute address that does not depend on UrlConfig.baseUrl, so it stays the same whichever
     * server the base points at.
     */
    String BEIAN_URL = "https://beian.miit.gov.cn/";

    /**
     * Derived from UrlConfig.baseUrl the same way as HELP_CENTER, so the page is served by
     * whichever host the base names.
     */
    String LOST_HINT = UrlConfig.baseUrl + "prevent_lost_hint.html";

    /**
     * Privacy policy page, formed by the same baseUrl-plus-file-name concatenation as the fields
     * above.
     */
    String PRIVACY = UrlConfig.baseUrl + "private_policy_whisper.html";

    /**
     * User agreement page, also built from UrlConfig.baseUrl, with the same trailing-slash
     * assumption.
     */
    String POLICY = UrlConfig.baseUrl + "user_agreement_zh.html";


    /**
     * From here the addresses are absolute and fixed, unlike the baseUrl-derived ones above, so
     * switching the base URL leaves them unchanged.
     */
    String SDK_LIST = "https://www.app-assets.example/sdk_list_whisper.html";
    /**
     * Fixed absolute page address on a different host from SDK_LIST.
     */
    String FRAUD_QUESTION = "https://www.app-pages.example/common_fraud.html";
    /**
     * Download page; PLP_EN_DOWNLOAD below is its English-language counterpart, and the caller
     * picks one of the two.
     */
    String PLP_DOWNLOAD = "https://www.app-pages.example/download_whisper.html";
    /**
     * English variant of PLP_DOWNLOAD on the same host.
     */
    String PLP_EN_DOWNLOAD = "https://www.app-pages.example/download_whisper_en.html";

    //登录相关
    //发送登录验证码
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/code/send.do")
    Call<ApiResponse> sendCheckCode(@Body SendCodeRequest request);

    //账号注册/登录
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/user/login_register.do")
    Call<ApiResponse<UserInfo>> loginOrRegByCheckCode(@Body UserCheckCodeRequest request);

    //验证码登录
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/user/login/code.do")
    Call<ApiResponse<UserInfo>> loginByCheckCode(@Body UserCheckCodeRequest request);

    //第三方账号登录
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/user/third_party/login.do")
    Call<ApiResponse<SignUpOrSignInfo>> loginWithThirdParty(@Body LoginWithThirdPartyAccountRequest request);

    //第三方账号注册
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/user/third_party/register.do")
    Call<ApiResponse<SignUpOrSignInfo>> registerWithThirdParty(@Body SignUpWithThirdPartyAccountRequest request);

    //绑定第三方账号
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/bind/third_party_account.do")
    Call<ApiResponse> bindThirdPartyAccount(@Body BindThirdPartyAccountRequest request);

    //删除账号获取验证码
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/delete/get_code.do")
    Observable<ApiResponse> getAccountDeleteCode(@Body ApiRequest request);

    //校验删除账号的验证码
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/delete/confirm.do")
    Observable<ApiResponse> checkAccountDeleteCode(@Body UserDeleteRequest request);

    //更新账号
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/account/update.do")
    Call<ApiResponse> updateAccount(@Body UpdateAccountRequest request);

    //判断用户的绑定状态
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/bind/status.do")
    Call<ApiResponse<Boolean>> queryBindStatus(@Body ApiRequest request);

    //获取用户信息
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/info.do")
    Call<ApiResponse<UserInfo>> getUserInfo(@Body ApiRequest request);

    //修改用户昵称
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/update/nickname.do")
    Call<ApiResponse> updateNickname(@Body UpdateNicknameRequest request);

    //修改用户座右铭
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/update/motto.do")
    Call<ApiResponse> updateMotto(@Body UpdateMottoRequest request);

    //修改用户性别
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/update/gender.do")
    Call<ApiResponse> updateGender(@Body UpdateGenderRequest request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped. The relative paths elsewhere keep that segment. The reply is
     * typed as OnlineInfoResp, the same type queryOnlineState returns.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/online/info/online_status/hide.do")
    Observable<ApiResponse<OnlineInfoResp>> hideOnlineState(@Body HideOnlineInfoRequest request);

    /**
     * Returns an Observable, so nothing is sent until it is subscribed, and each new subscription
     * sends the request again. The raw ApiResponse leaves the payload type undeclared.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/online/info/update.do")
    Observable<ApiResponse> updateOnlineState(@Body UpdateOnlineStateRequest request);

    /**
     * Same path root and reply type as hideOnlineState, but driven by a QueryOnlineInfoRequest
     * rather than a HideOnlineInfoRequest.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/online/info/query.do")
    Observable<ApiResponse<OnlineInfoResp>> queryOnlineState(@Body QueryOnlineInfoRequest request);

    /**
     * Returns a Call: the caller runs it with execute() or enqueue(), and a Call object can run
     * once only, so retrying needs clone(). The reply payload is typed as AppUpdateInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/app/version/check.do")
    Call<ApiResponse<AppUpdateInfo>> checkVersion(@Body ApiRequest request);

    //手机号一键登录
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/user/login/mobile/one_key.do")
    Call<ApiResponse<UserInfo>> oneKeyLogin(@Body OneKeyLoginRequest request);

    /**
     * The raw ApiResponse declares no payload type, so callers can rely only on the envelope's own
     * fields, not on a mapped result.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/push/register.do")
    Call<ApiResponse> registerPushInfo(@Body RegisterPushRequest request);

    //获取好友列表
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/list.do")
    Observable<ApiResponse<List<FriendInfo>>> getFriendList(@Body PagingApiRequest requestInfo);

    //获取通知列表
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/notify/list.do")
    Observable<ApiResponse<List<NotifyInfo>>> getNotifyList(@Body NotifyRequest requestInfo);

    //更新通知已读状态
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/notify/readState/update.do")
    Observable<ApiResponse> updateNotifyState(@Body UpdateNotifyRequest requestInfo);

    //好友请求列表
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/request/list.do")
    Observable<ApiResponse<List<FriendRequestInfo>>> getFriendRequestList(@Body PagingApiRequest requestInfo);

    //获取屏蔽列表
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/blacklist/list.do")
    Call<ApiResponse<List<FriendInfo>>> getBlackListPeople(@Body PagingApiRequest requestInfo);

    //获取屏蔽列表
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/blacklist/list.do")
    Observable<ApiResponse<List<FriendInfo>>> getBlackList(@Body PagingApiRequest requestInfo);

    //屏蔽好友
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/blacklist/add.do")
    Observable<ApiResponse> blackListPeople(@Body FriendOperationRequest requestInfo);

    //取消屏蔽
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/blacklist/remove.do")
    Call<ApiResponse> unblackListPeopleByCall(@Body FriendOperationRequest requestInfo);

    //取消屏蔽
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/blacklist/remove.do")
    Observable<ApiResponse> removeFromBlacklist(@Body FriendOperationRequest request);

    //删除好友
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/delete.do")
    Observable<ApiResponse> deleteFriend(@Body FriendOperationRequest operationRequest);

    //检查好友
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/check.do")
    Call<ApiResponse<CheckFriendInfo>> checkFriend(@Body FriendOperationRequest operationRequest);

    //发送好友请求
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/request/send.do")
    Observable<ApiResponse> sendRequestToFriend(@Body SendFriendRequest operationRequest);

    //处理好友请求
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/request/process.do")
    Observable<ApiResponse> processFriendRequest(@Body ProcessFriendRequest operationRequest);

    //更新备注
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/alias/update.do")
    Observable<ApiResponse> updatePeerAlias(@Body UpdatePeerAliasRequest request);

    //获取未读申请数
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/request/unread.do")
    Observable<ApiResponse<Integer>> getUnReadFriendRequestCount(@Body ApiRequest request);

    //更新未读申请状态
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/friend/request/unread/update.do")
    Observable<ApiResponse> updateUnreadFriendRequest(@Body ApiRequest request);

    //获取联系客服的配置
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/contact/config.do")
    Call<ApiResponse<ContactConfigInfo>> queryContactConfig(@Body ApiRequest request);

    //获取腾讯登录的签名
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/tencent/login.do")
    Call<ApiResponse<String>> getTencentLoginToken(@Body ApiRequest request);

    //检查用户聊天状态
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/chat/status.do")
    Call<ApiResponse<ChatUserStateInfo>> checkChatUserState(@Body FriendOperationRequest request);

    //获取QQ客服链接
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/public/customer_service/qq/get")
    Call<ApiResponse<String>> getQQServicePath(@Body ApiRequest request);

    //上传图片
    @Headers({"Content-Type: application/json;charset=utf-8", "Accept: application/json"})
    @POST("sneaker/auth/upload/image.do")
    Call<ApiResponse<UploadImageResp>> uploadImage(@Body UploadImageRequest request);

    //上传头像
    @Headers({"Content-Type: application/json;charset=utf-8", "Accept: application/json"})
    @POST("sneaker/auth/upload/base64/image.do")
    Observable<ApiResponse<UploadAvatarResp>> uploadAvatar(@Body UploadImageRequest request);

    //上传异常日志
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/log/upload.do")
    Call<ApiResponse> uploadErrorLog(@Body UploadErrorLogRequest request);

    //图片内容审核
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/censor/image.do")
    Call<ApiResponse> censorImage(@Body ImageCensorRequest request);

    //文本审阅
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/censor/word.do")
    Call<ApiResponse> censorWord(@Body WordCensorRequest request);

    //瓶子文本审核
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/censor/bottleText.do")
    Call<ApiResponse> censorBottleText(@Body CensorBottleTextRequest request);

    //微信下单，地址由调用方传入
    @POST
    Call<String> placeWxOrder(@Url String prepayUrl, @Body String body);

    //获取剩余次数
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/times/left.do")
    Call<ApiResponse<PickThrowLeftResponse>> getLeftTimes(@Body ApiRequest request);

    /**
     * Uses the relative auth preference path. getBottlePreference below reads from the same bottle
     * preference path family.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/preference/bottle/update.do")
    Call<ApiResponse> updateBottlePreference(@Body UpdateBottlePreferenceRequest request);

    /**
     * Takes only the plain ApiRequest and returns the payload typed as BottlePreferenceInfo. The
     * request carries no selector beyond what ApiRequest holds.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/preference/bottle/query.do")
    Call<ApiResponse<BottlePreferenceInfo>> getBottlePreference(@Body ApiRequest request);

    /**
     * Shares UserCheckCodeRequest with loginOrRegByCheckCode and loginByCheckCode, and sits under
     * the same sneaker/code path as sendCheckCode. Its raw ApiResponse reports only the outcome.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/code/check.do")
    Call<ApiResponse> checkCode(@Body UserCheckCodeRequest request);

    /**
     * Same pattern as the other profile updates: a dedicated request type, a raw ApiResponse and a
     * synchronous-or-enqueued Call.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/update/birthday.do")
    Call<ApiResponse> updateBirthday(@Body UpdateBirthdayRequest request);

    /**
     * Profile update under the same auth user update path as nickname, motto, gender and birthday.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/update/sexualPreference.do")
    Call<ApiResponse> updateSexualPreference(@Body UpdateSexualPreferenceRequest request);

    /**
     * Relative path under the auth chat path. pickBottleV2 below returns the same
     * PickBottleResponse type, so callers can parse either reply the same way.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/pick_bottle.do")
    Call<ApiResponse<PickBottleResponse>> pickBottle(@Body PickBottleRequest request);

    /**
     * Differs from pickBottle in its request type and its leading-slash path, which resolves from
     * the host root instead of beneath the base URL's path.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/chat/pickBottleV2.do")
    Call<ApiResponse<PickBottleResponse>> pickBottleV2(@Body PickBottleRequestV2 request);

    /**
     * Public path with no auth segment; only the plain ApiRequest is sent, and the payload is
     * typed as RegionInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/public/country/getUserCountry.do")
    Call<ApiResponse<RegionInfo>> getUserRegion(@Body ApiRequest request);

    /**
     * Plain ApiRequest in, payload typed as CheckUserStatusResp; a Call, so the caller decides
     * whether it runs synchronously or asynchronously.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/user/status.do")
    Call<ApiResponse<CheckUserStatusResp>> getUserStatus(@Body ApiRequest request);

    /**
     * Takes PremiumTypeRequest, the same request type queryPremiumTimesCount uses, and sits under
     * a guest path rather than auth.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/guest/premium/type.do")
    Call<ApiResponse<PremiumTypeResp>> getPremiumTypes(@Body PremiumTypeRequest request);

    /**
     * Reads premium data for the requester with only the common ApiRequest fields; the payload is
     * typed as PremiumUserInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/premium/info/query.do")
    Call<ApiResponse<PremiumUserInfo>> queryPremiumUserInfo(@Body ApiRequest request);

    /**
     * Returns the same PlaceOrderResp type as placeCoinOrder, so both order flows share one
     * response shape.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/premium/order/place.do")
    Call<ApiResponse<PlaceOrderResp>> placePremiumOrder(@Body PlaceOrderRequest request);

    /**
     * The reply is typed as QueryPremiumOrderResp, the same type the restore call below returns,
     * so both results can be handled by one code path.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/premium/order/query.do")
    Call<ApiResponse<QueryPremiumOrderResp>> queryPremiumOrderState(@Body QueryOrderStateRequest request);

    /**
     * Restore request for premium orders; it shares GoogleRestoreOrderRequest with
     * restoreGoogleCoinOrder but returns the premium order type instead of QueryOrderResp.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/premium/order/google/restore.do")
    Call<ApiResponse<QueryPremiumOrderResp>> queryRestoreOrderState(@Body GoogleRestoreOrderRequest request);

    /**
     * The reply is a list of GiftInfo selected by the QueryGiftRequest. Being an Observable, it
     * fires on subscription.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/gift/get.do")
    Observable<ApiResponse<List<GiftInfo>>> getGiftByCategory(@Body QueryGiftRequest requestInfo);

    /**
     * Returns the categories as GiftCategoryInfo elements; getGiftByCategory is the companion call
     * that fetches the gifts.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/giftCategory/get.do")
    Observable<ApiResponse<List<GiftCategoryInfo>>> getGiftCategory(@Body QueryGiftCategoryRequest requestInfo);

    /**
     * Elements are GifInfo, the same type searchEmoji and randomBottleEmoji return, so one
     * renderer can serve all three.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/emoji/getByCategory.do")
    Observable<ApiResponse<List<GifInfo>>> getEmojiByCategory(@Body EmojiQueryRequest request);

    /**
     * Leading-slash path, resolved from the host root; the raw ApiResponse carries only the
     * outcome.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/visitor/view.do")
    Observable<ApiResponse> visitSomeone(@Body VisitSomeoneRequest request);

    /**
     * Uses PagingApiResponse instead of ApiResponse, so its envelope differs from the non-paged
     * list calls and needs its own parsing.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/visitor/list.do")
    Observable<PagingApiResponse<List<VisitInfo>>> getVisitorList(@Body PagingApiRequest request);

    /**
     * Same visitor path family as visitSomeone and getVisitorList, with only the plain ApiRequest
     * sent and a raw ApiResponse returned.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/visitor/viewVisitorList.do")
    Observable<ApiResponse> viewVisitorList(@Body ApiRequest request);

    /**
     * The payload is typed as RecentVisitResp and the request holds only the common ApiRequest
     * fields.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/visitor/recentInfo.do")
    Observable<ApiResponse<RecentVisitResp>> getRecentVisitors(@Body ApiRequest request);

    /**
     * Returns RankingResponse directly with no ApiResponse wrapper, so the converter maps the
     * whole body onto that type.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/gift/rank/receive.do")
    Observable<RankingResponse> getReceiveRankList(@Body PagingApiRequest request);

    /**
     * Same shape as getReceiveRankList, with a PagingApiRequest in and an unwrapped
     * RankingResponse out, but on the send-side path.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/gift/rank/send.do")
    Observable<RankingResponse> getSendRankList(@Body PagingApiRequest request);

    /**
     * Takes QuerySomeoneRequest, so the target account comes from the request, and returns a list
     * of GiftPossessionInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/gift/received/list.do")
    Observable<ApiResponse<List<GiftPossessionInfo>>> getReceivedGift(@Body QuerySomeoneRequest requestInfo);

    /**
     * A Call on a relative path, unlike most Observable endpoints near it. The payload is typed as
     * UnReadNotifyInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/notify/unread.do")
    Call<ApiResponse<UnReadNotifyInfo>> getUnReadNotifyInfo(@Body ApiRequest requestInfo);

    /**
     * Takes ViewPostRequest, whereas getMyPost uses a plain PagingApiRequest. Both return a
     * PagingApiResponse list of PostResponseInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/user/list.do")
    Observable<PagingApiResponse<List<PostResponseInfo>>> getUserPost(@Body ViewPostRequest request);

    /**
     * Paged list of the requester's own posts; the reply shape matches getUserPost.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/my/list.do")
    Observable<PagingApiResponse<List<PostResponseInfo>>> getMyPost(@Body PagingApiRequest request);

    /**
     * OperatePostRequest is shared with getPostDetail, likePost and unlikePost, so one request
     * object can drive all four calls.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/delete.do")
    Observable<ApiResponse> deletePost(@Body OperatePostRequest request);

    /**
     * Returns a single PostResponseInfo, the same element type the post list calls use.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/detail.do")
    Observable<ApiResponse<PostResponseInfo>> getPostDetail(@Body OperatePostRequest request);

    @Multipart
    @POST("/sneaker/post/publish.do")
    Observable<ApiResponse> submitPost(
            @Part MultipartBody.Part posterMultiBody,
            @Part MultipartBody.Part idMultiBody,
            @Part MultipartBody.Part chatIdMultiBody,
            @Part MultipartBody.Part nickNameMultiBody,
            @Part MultipartBody.Part contentMultiBody,
            @Part List<MultipartBody.Part> images
    );

    /**
     * likePost and unlikePost below share OperatePostRequest with the other post calls, and each
     * returns a raw ApiResponse.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/like.do")
    Observable<ApiResponse> likePost(@Body OperatePostRequest request);

    /**
     * Counterpart of likePost on a sibling path, with the same request and reply types.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/post/unlike.do")
    Observable<ApiResponse> unlikePost(@Body OperatePostRequest request);

    /**
     * Leading-slash path, resolved from the host root; the reply carries only the outcome.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/bottle/vote.do")
    Observable<ApiResponse> voteBottle(@Body VoteBottleRequest request);

    /**
     * Only the plain ApiRequest is sent; the payload is typed as a single TextInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/bottle/randomText.do")
    Call<ApiResponse<TextInfo>> randomBottleText(@Body ApiRequest request);

    /**
     * Returns one GifInfo, the element type the emoji list and search calls also use.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/bottle/randomEmoji.do")
    Call<ApiResponse<GifInfo>> randomBottleEmoji(@Body ApiRequest request);

    /**
     * Observable typed as MessagePreCheckResult. It sends nothing until subscribed, so a caller
     * must subscribe to get the check result.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/message/preSendCheck.do")
    Observable<ApiResponse<MessagePreCheckResult>> preSendCheck(@Body ApiRequest request);

    /**
     * Returns GifCategoryInfo elements; getEmojiByCategory is the companion call for the emoji in
     * a category.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/emoji/category/query.do")
    Observable<ApiResponse<List<GifCategoryInfo>>> getEmojiCategory(@Body ApiRequest request);

    /**
     * CoinTypeRequest selects the list, and each item is a BuyCoinInfo.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/buy/list.do")
    Observable<ApiResponse<List<BuyCoinInfo>>> getCoinBuyList(@Body CoinTypeRequest request);

    /**
     * The annotations are in reverse order here, which makes no difference to Retrofit. It returns
     * a Call rather than an Observable.
     */
    @POST("sneaker/auth/emoji/search.do")
    @Headers({"Content-Type:application/json"})
    Call<ApiResponse<List<GifInfo>>> searchEmoji(@Body SearchEmojiRequest request);

    /**
     * Returns QueryOrderResp, the same type as restoreGoogleCoinOrder, so coin purchase checks and
     * restores share one response shape.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/order/state/query.do")
    Observable<ApiResponse<QueryOrderResp>> queryBuyCoinOrderState(@Body QueryBuyCoinOrderStateRequest request);

    /**
     * Returns PlaceOrderResp like placePremiumOrder but as an Observable, so the order is placed
     * only on subscription.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/buy.do")
    Observable<ApiResponse<PlaceOrderResp>> placeCoinOrder(@Body PlaceCoinOrderRequest request);

    //配置项查询
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/public/config/all.do")
    Call<ApiResponse<CommonConfigResponse>> queryConfig(@Body ConfigRequest request);

    //保存房间首条消息
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/saveBottleMessage.do")
    Call<ApiResponse> saveRoomFirstMessage(@Body SaveBottleMessageRequest request);

    //更新回复次数
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/times/reply/update.do")
    Call<ApiResponse<ReplyTimesInfo>> updateReplyTimes(@Body UpdateReplyTimesRequest request);

    //个人中心，查看别人的资料
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/profile/view.do")
    Call<ApiResponse<UserProfileInfo>> viewOthersProfile(@Body ViewProfileRequest request);

    //通过聊天ID查看别人的资料
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/profile/view_by_chat_id.do")
    Call<ApiResponse<UserProfileInfo>> viewOthersProfileByChatId(@Body ViewProfileByChatIdRequest request);

    //屏蔽某人
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/profile/block/blockSomebody.do")
    Observable<ApiResponse> blockSomebody(@Body BlockSomebodyRequest requestInfo);

    //检查是否显示游戏
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/game/h5/show/v2.do")
    Call<ApiResponse<Boolean>> checkGameShow(@Body GameShowInfoRequest request);

    //获取游戏信息
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/game/h5/info.do")
    Observable<ApiResponse<GameInfo>> getGameInfo(@Body GameInfoRequest request);

    //赠送礼物
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/gift/give.do")
    Observable<ApiResponse> sendGift(@Body SendGiftRequest request);

    //消费记录
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/record/list.do")
    Observable<ApiResponse<List<CoinRecordInfo>>> getConsumeRecord(@Body PagingApiRequest request);

    //扣减金币
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/chat/deductCoinAmount.do")
    Observable<ApiResponse> deductCoinAmount(@Body DeductCoinRequest request);

    //查询金币余额
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/balance.do")
    Observable<ApiResponse<Integer>> getCoinBalance(@Body ApiRequest request);

    //获取举报种类
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/profile/report/list.do")
    Observable<ApiResponse<List<ReportInfo>>> getReportList(@Body ApiRequest request);

    //举报某人
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/profile/report/reportSomebody.do")
    Observable<ApiResponse> reportSomeone(@Body ReportSomebodyRequest request);

    //恢复谷歌支付
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/coin/google/restore.do")
    Observable<ApiResponse<QueryOrderResp>> restoreGoogleCoinOrder(@Body GoogleRestoreOrderRequest request);

    //每日签到
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/coin/daily_sign.do")
    Call<ApiResponse> dailySign(@Body ApiRequest requestInfo);

    //查询会员瓶子次数
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/premium/whisper/bottleTimes.do")
    Observable<ApiResponse<PremiumTimesResp>> queryPremiumTimesCount(@Body PremiumTypeRequest requestInfo);

    //获取房间首条消息
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/getRoomFirstMessage.do")
    Call<ApiResponse<BottleInfo>> getRoomFirstMessage(@Body GetRoomFirstMessageRequest request);

    //领取激励广告奖励
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/rewards/claimAd.do")
    Observable<ApiResponse> claimAdReward(@Body ApiRequest request);

    /**
     * Public path with no auth segment; the payload is typed as CaptchaImageResp.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/public/captcha/image/get.do")
    Call<ApiResponse<CaptchaImageResp>> getCaptchaImage(@Body ApiRequest request);

    /**
     * Leading-slash path, resolved from the host root. The MessageConfigRequest selects which
     * MessageConfigs come back.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/config/message.do")
    Observable<ApiResponse<MessageConfigs>> getMessageConfigs(@Body MessageConfigRequest request);

    /**
     * throwBottle and throwBottleV2 both return ThrowBottleResponse. This one uses a relative path
     * and the original ThrowBottleRequest.
     */
    @Headers({"Content-Type:application/json"})
    @POST("sneaker/auth/chat/throw_bottle.do")
    Call<ApiResponse<ThrowBottleResponse>> throwBottle(@Body ThrowBottleRequest request);

    /**
     * Differs from throwBottle in its request type and its leading-slash path, which drops any
     * path segment of the base URL. The reply type is the same.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/sneaker/auth/chat/throwBottleV2.do")
    Call<ApiResponse<ThrowBottleResponse>> throwBottleV2(@Body ThrowBottleRequestV2 request);


}
