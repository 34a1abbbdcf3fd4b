/*
 * Each answer comes from a resource read on every call; nothing is cached. Methods that take no
 * context use the shared application's resources.
 */
package ta;

import android.content.Context;

import com.garverix.whisper.R;

/**
 * Build settings read from res/values/config.xml.
 */
public class AppConfig {
    /** The Google Play build: mail accounts, Google sign-up and Play Billing; else phone accounts, WeChat and Alipay. */
    public static boolean isGooglePlay(Context context) {
        return context.getResources().getBoolean(R.bool.is_google_play);
    }

    public static String getWeChatAppId() {
        return com.callalin.application.SneakerApplication.getSharedApplication().getString(R.string.wechat_app_id);
    }

    /**
     * Mail login reads the same resource as isGooglePlay, so the two always agree.
     */
    public static boolean isEmailLogin(Context context) {
        return isGooglePlay(context);
    }

    public static boolean isThirdPartySignUpAvailable(Context context) {
        return context.getResources().getBoolean(R.bool.third_party_sign_up_available);
    }

    /** Whether a pick or throw past the day's limit may be paid with coins (res/values/bottle_config.xml). */
    public static boolean canUseCoins(Context context) {
        return context.getResources().getBoolean(R.bool.bottle_coins_enabled);
    }

    /** Where the app with this package can be installed from, for sharing it. */
    public static String getAppUrl(String packageName) {
        // Play builds get a web link to the store page, and other builds get a market: URI that
        // any installed app store may handle. Both end in the package name.
        Context context = com.callalin.application.SneakerApplication.getSharedApplication();
        return (isGooglePlay(context) ? "https://play.google.com/store/apps/details?id=" : "market://details?id=")
                + packageName;
    }

    /** The picture on the storage-permission screen. */
    public static int getSdCardHintIcon() {
        return R.drawable.wizard_sd_card_hint;
    }
}
