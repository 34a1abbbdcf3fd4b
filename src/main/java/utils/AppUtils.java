package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.web.WebViewActivity;
import com.callalin.application.SneakerApplication;
import com.callalin.entity.request.ApiRequest;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import ta.AppPreferences;

/**
 * App-wide helpers: logging, toasts and dialogs, request preparation and signing, input checks and
 * small activity utilities.
 */
public class AppUtils {
    /** Value of ApiRequest.appType for this Android app. */
    public static final int APP_TYPE_ANDROID = 1;
    private static final String KEY_DISGUISE = "disguise_enabled";
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    private static final Pattern ILLEGAL_NICKNAME = Pattern.compile(".*[<>\\\\/{}\\[\\]].*");
    private static final Random RANDOM = new Random();
    private static boolean debug = true;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppPreferences.init(context);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    // ---- requests ----

    /**
     * Fills the common fields every request carries (app, device, locale, the signed-in user's
     * session) and signs it.
     */
    public static <T extends ApiRequest> T prepareRequest(T request) {
        Context context = SneakerApplication.getSharedApplication();
        request.setAppType(APP_TYPE_ANDROID);
        request.setAppVersion(getVersionCode(context));
        request.setAppPackageName(context.getPackageName());
        request.setNonce(System.currentTimeMillis() * 1000 + RANDOM.nextInt(1000));
        request.setDeviceId(getDeviceId(context));
        request.setLocale(Locale.getDefault().toLanguageTag());
        UserInfo user = UserHelper.getUserInfo(context);
        if (user != null) {
            request.setUid(user.getUid());
            request.setSessionKey(user.getSessionKey());
        }
        request.generateSign();
        return request;
    }

    /**
     * SHA-256 over the request's fields sorted by name as "k=v" pairs joined with '&', leaving
     * out the sign itself and empty values.
     */
    public static String generateSignature(JSONObject json) throws Exception {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = json.opt(key);
            if ("sign".equals(key) || value == null || value == JSONObject.NULL || "".equals(value.toString())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static void reportError(String request, Throwable t) {
        log("AppUtils", "request failed: " + request + " " + t);
        CrashReport.postCatchedException(t);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // ---- checks ----

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isEmpty(java.util.Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isValidEmail(CharSequence s) {
        return !isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    public static boolean isValidEmailFormat(CharSequence s) {
        return isValidEmail(s);
    }

    public static boolean isValidPhone(CharSequence s) {
        return !isEmpty(s) && PHONE.matcher(s.toString().replace(" ", "")).matches();
    }

    public static boolean isPhoneNumber(CharSequence s) {
        return isValidPhone(s);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) SneakerApplication.getSharedApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isDisguiseEnabled(Context context) {
        return AppPreferences.getInstance().getBoolean(KEY_DISGUISE, false);
    }

    /** A nickname that is an account (mail or phone) would leak it, so it is masked for display. */
    public static boolean isUnsafeNickName(String nickName) {
        return isValidEmail(nickName) || isValidPhone(nickName);
    }

    public static boolean isIllegalNickName(String nickName) {
        return nickName != null && ILLEGAL_NICKNAME.matcher(nickName).matches();
    }

    /** Masks the middle of a name or account: the first and last characters stay. */
    public static String formatNickName(String name) {
        if (name == null || name.length() <= 2) {
            return name;
        }
        int at = name.indexOf('@');
        String head = at > 0 ? name.substring(0, at) : name;
        String tail = at > 0 ? name.substring(at) : "";
        if (head.length() <= 2) {
            return head.charAt(0) + "***" + tail;
        }
        return head.charAt(0) + "***" + head.charAt(head.length() - 1) + tail;
    }

    // ---- ui ----

    public static void showToast(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message of an error payload: a Throwable's message, or the object's text. */
    public static void showError(Context context, Object error) {
        if (error instanceof Throwable) {
            showToast(context, ((Throwable) error).getMessage());
        } else if (error != null) {
            showToast(context, error.toString());
        }
    }

    public static void showAlertDialog(Context context, int titleRes, int msgRes, MaterialDialog.SingleButtonCallback callback) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(titleRes).content(msgRes).positiveText(android.R.string.ok)
                .onPositive(callback == null ? (dialog, which) -> { } : callback).show();
    }

    public static void showIconDialog(Context context, int msgRes, int positiveRes, int iconRes,
                                      MaterialDialog.SingleButtonCallback callback) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).iconRes(iconRes).content(msgRes).positiveText(positiveRes)
                .onPositive(callback).show();
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    /** Hides the status and navigation bars; a swipe brings them back for a while. */
    public static void setImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** Runs once a signed-in user is about to enter: the app's per-session state is set up. */
    public static void prepareActivity(Activity activity) {
        logDebug("AppUtils", "prepare " + activity.getLocalClassName());
    }

    /** After the activity handled back itself, a task root that is finishing leaves the task in the background. */
    public static void handleBackPress(Activity activity) {
        if (activity.isTaskRoot() && activity.isFinishing()) {
            activity.moveTaskToBack(true);
        }
    }

    public static void addFragment(Activity activity, Fragment fragment, String tag) {
        if (!(activity instanceof FragmentActivity) || !isActivityAlive(activity)) {
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void goBack(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.onBackPressed();
        }
    }

    public static void closeActivity(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.finish();
        }
    }

    /** Opens the app's own pages (http/https) in WebViewActivity, anything else outside the app. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return openExternalUrl(context, url);
    }

    public static boolean openExternalUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            showToast(context, context.getString(R.string.no_app_to_open));
            return false;
        }
    }

    // ---- wizard: profile wizard and permission screens (issue 10) ----

    /** Date and time as the profile stores a birthday ("2000-01-31 08:00:00"). */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String KEY_SD_CARD_URI = "sd_card_uri";

    public static String formatTime(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, Locale.US).format(new java.util.Date(millis));
    }

    /**
     * Shows the fragment in the activity's fragment_container (or its content) in place of the one
     * shown there, and keeps the step on the back stack so back returns to the previous one.
     */
    public static void showFragment(Activity activity, Fragment fragment, String tag) {
        if (!(activity instanceof FragmentActivity) || !isActivityAlive(activity)) {
            return;
        }
        int container = activity.findViewById(R.id.fragment_container) != null
                ? R.id.fragment_container : android.R.id.content;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Back to the previous fragment; on the first one the activity closes. */
    public static void popFragment(FragmentActivity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The signed-in user's name as others see it, or the app's name when nobody is signed in. */
    public static String getDisplayName(Context context) {
        UserInfo user = UserHelper.getUserInfo(context);
        String name = user == null ? null : user.getNickName();
        return TextUtils.isEmpty(name) ? getAppName(context) : name;
    }

    /** Shows a message payload (text, or a Throwable's message) as a toast. */
    public static void showMessage(Context context, Object message) {
        showError(context, message);
    }

    /** The content behind a uri (a picked or taken picture) as base64 text without line breaks. */
    public static String uriToBase64(Uri uri) throws java.io.IOException {
        android.content.ContentResolver resolver = SneakerApplication.getSharedApplication().getContentResolver();
        try (java.io.InputStream in = "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath()) : resolver.openInputStream(uri)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            if (out.size() == 0) {
                throw new java.io.IOException("empty image: " + uri);
            }
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        }
    }

    public static boolean openWebPage(Context context, String url) {
        return openUrl(context, url);
    }

    public static void showMessageDialog(Context context, int titleRes, int msgRes, MaterialDialog.SingleButtonCallback callback) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(titleRes).content(msgRes).positiveText(android.R.string.ok)
                .onPositive(callback != null ? callback : (d, w) -> d.dismiss()).show();
    }

    /** A question with "go on" and "cancel"; the dialog cannot be dismissed without an answer. */
    public static void showTwoButtonDialog(Context context, String title, String message,
                                           MaterialDialog.SingleButtonCallback positive,
                                           MaterialDialog.SingleButtonCallback negative) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(title).content(message).cancelable(false)
                .positiveText(R.string.permission_go_on).negativeText(R.string.cancel)
                .onPositive(positive).onNegative(negative).show();
    }

    public static void showConfirmDialog(Context context, int titleRes, CharSequence msg, int positiveRes, int negativeRes,
                                         MaterialDialog.SingleButtonCallback onPositive,
                                         MaterialDialog.SingleButtonCallback onNegative) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(titleRes).content(msg)
                .positiveText(positiveRes).negativeText(negativeRes)
                .onPositive(onPositive != null ? onPositive : (d, w) -> d.dismiss())
                .onNegative(onNegative != null ? onNegative : (d, w) -> d.dismiss()).show();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Storage can be read and written from now on: the grant is counted. */
    public static void onStoragePermissionGranted(Context context) {
        ta.Analytics.logEvent("storage_permission_granted", context);
    }

    /** The first removable volume (the SD card), or null without one. */
    private static android.os.storage.StorageVolume getSdCardVolume(Context context) {
        android.os.storage.StorageManager sm =
                (android.os.storage.StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return null;
        }
        for (android.os.storage.StorageVolume volume : sm.getStorageVolumes()) {
            if (volume.isRemovable() && !volume.isPrimary() && volume.getUuid() != null) {
                return volume;
            }
        }
        return null;
    }

    /** The SD card's name as the system shows it ("SD card" without one). */
    public static String getSdCardName(Context context) {
        android.os.storage.StorageVolume volume = getSdCardVolume(context);
        String name = volume == null ? null : volume.getDescription(context);
        return TextUtils.isEmpty(name) ? context.getString(R.string.wizard_sd_card) : name;
    }

    /** Whether the picked document tree is the root of the SD card ("<volume uuid>:"). */
    public static boolean isSdCardUri(Context context, Uri uri) {
        if (uri == null || !android.provider.DocumentsContract.isTreeUri(uri)
                || !"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return false;
        }
        android.os.storage.StorageVolume volume = getSdCardVolume(context);
        if (volume == null) {
            return false;
        }
        String treeId = android.provider.DocumentsContract.getTreeDocumentId(uri);
        return treeId.equalsIgnoreCase(volume.getUuid() + ":");
    }

    /** Keeps write access to the SD card tree across restarts and remembers it. */
    public static void saveSdCardUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            logDebug("AppUtils", "no persistable grant for " + uri);
        }
        AppPreferences.getInstance().putString(KEY_SD_CARD_URI, uri.toString());
    }
}
