package ta;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import utils.AppUtils;

/**
 * "Rate the app": opens the app's page in the store app, or in the browser when no store app is
 * installed.
 */
public class AppStoreHelper {
    private static final String MARKET_URL = "market://details?id=";
    private static final String WEB_URL = "https://play.google.com/store/apps/details?id=";

    public static void rateApp(Activity activity) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        String pkg = activity.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + pkg));
        boolean hasStore = market.resolveActivity(activity.getPackageManager()) != null;
        AppUtils.openExternalUrl(activity, (hasStore ? MARKET_URL : WEB_URL) + pkg);
    }
}
