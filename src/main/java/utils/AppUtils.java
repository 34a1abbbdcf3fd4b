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
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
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

    /** A check code as the server sends it: 4 to 8 digits. */
    public static boolean isVerificationCodeValid(CharSequence code) {
        return code != null && code.toString().matches("[0-9]{4,8}");
    }

    public static boolean isNumericOnly(CharSequence s) {
        return !isEmpty(s) && TextUtils.isDigitsOnly(s.toString().trim());
    }

    /** Phone-number login is offered where accounts are phone numbers (not the mail-account build). */
    public static boolean isMobileLoginEnabled() {
        return !ta.AppConfig.isEmailLogin(SneakerApplication.getSharedApplication());
    }

    /** Accounts signed in on this device, the latest first (kept by session.LoginHelper). */
    public static List<String> getHistoryAccounts() {
        String saved = SneakerApplication.getSharedApplication()
                .getSharedPreferences(session.LoginHelper.HISTORY_FILE, Context.MODE_PRIVATE)
                .getString(session.LoginHelper.KEY_ACCOUNTS, "");
        List<String> accounts = new ArrayList<>();
        for (String account : saved.split("\n")) {
            if (!account.isEmpty()) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * Room id of the conversation with a user. A room is named by the peer's IM user id, which is
     * the peer's uid, so this only trims; toUid goes the other way.
     */
    public static String toRoomId(String userId) {
        return userId == null ? null : userId.trim();
    }

    /** The peer's uid (= IM user id) of a room id. */
    public static String toUid(String roomId) {
        return roomId == null ? null : roomId.trim();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A random offset below length (0 for an empty text). */
    public static int generateOffset(int length) {
        return length <= 0 ? 0 : RANDOM.nextInt(length);
    }

    /** length random letters and digits. */
    public static String generateSalt(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** The server's error code of a failed request (ha.ApiException), else -1. */
    public static int getErrorCode(Object error) {
        return error instanceof ha.ApiException ? ((ha.ApiException) error).getCode() : ha.ApiException.CODE_NETWORK_ERROR;
    }

    public static String getErrorMessage(Throwable error) {
        return error == null ? "" : String.valueOf(error.getMessage());
    }

    /** A room's title: its name, or a placeholder while the name is unknown. */
    public static String getDisplayName(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            return SneakerApplication.getSharedApplication().getString(R.string.chat_unknown_user);
        }
        return roomName;
    }

    /** "HH:mm" for today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before; time in ms. */
    public static String formatTime(Context context, long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) != then.get(java.util.Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(new java.util.Date(time));
    }

    /** A file path for the uri: its own for file:// and media rows, else a copy in the cache dir. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new java.io.File(path).isFile()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            logDebug("AppUtils", "no data column for " + uri);
        }
        java.io.File copy = new java.io.File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** "jpg" for "/a/b.jpg"; "" without an extension. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /** Whether the text is one emoji (one code point, or a pair, in the emoji blocks). */
    public static boolean isEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int cp = text.codePointAt(0);
        if (Character.charCount(cp) < text.length() && Character.charCount(cp) + 1 != text.length()) {
            return false;
        }
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF);
    }

    /** Colour emoji need Android 4.4 (KitKat) or later. */
    public static boolean isEmojiSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text));
        }
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the chat's fraud warning row is still shown (off once the user read it). */
    public static void setFraudHintVisible(boolean visible) {
        AppPreferences.getInstance().putBoolean("fraud_hint_visible", visible);
    }

    /** Screenshots of chats are blocked unless the user allowed them in the settings. */
    public static boolean canScreenshot() {
        return AppPreferences.getInstance().getBoolean("can_screenshot", false);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons on a light background (light true), light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Asks title/message with OK and Cancel; either callback may be null. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         MaterialDialog.SingleButtonCallback positive,
                                         MaterialDialog.SingleButtonCallback negative) {
        if (context == null || (context instanceof Activity && !isActivityAlive((Activity) context))) {
            return;
        }
        new MaterialDialog.Builder(context).title(title).content(message)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive(positive == null ? (d, w) -> { } : positive)
                .onNegative(negative == null ? (d, w) -> { } : negative).show();
    }

    /**
     * After a refused permission: explain and ask again while the system still asks, else offer
     * the app's settings page.
     */
    public static void handlePermissionDenied(Activity activity, String message, String permission, int requestCode) {
        if (!isActivityAlive(activity)) {
            return;
        }
        boolean canAskAgain = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        showConfirmDialog(activity, activity.getString(R.string.permission_title), message,
                (d, w) -> {
                    if (canAskAgain) {
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    } else {
                        openAppSettings(activity);
                    }
                }, null);
    }

    /** A screen's title bar: lifted above the content scrolling under it. */
    public static void initToolbar(View titleBar) {
        if (titleBar != null) {
            androidx.core.view.ViewCompat.setElevation(titleBar, dpToPx(titleBar.getContext(), 2));
        }
    }

    /** Minor units (fen, cents) as a decimal amount with two places, e.g. 1200 as "12.00". */
    public static String getYuanFromFen(int fen) {
        return getYuanFromFen(fen, 2);
    }

    public static String getYuanFromFen(int fen, int scale) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The symbol of an ISO 4217 currency code in the user's locale, e.g. "$" for USD; the code itself when unknown. */
    public static String getCurrencySymbolByCode(String code) {
        try {
            return java.util.Currency.getInstance(code.toUpperCase(Locale.ROOT)).getSymbol(Locale.getDefault());
        } catch (Exception e) {
            return code == null ? "" : code;
        }
    }

    /**
     * An account shown with its middle hidden: a mobile number keeps its first 3 and last 4
     * digits, a mail address the first 2 characters before the @ and the domain.
     */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
        }
        if (account.length() >= 8) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }

    /** The lock gap chosen in the settings, in seconds, as milliseconds. */
    public static long toLockGapMillis(int seconds) {
        return seconds * 1000L;
    }

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void showChoiceDialog(Context context, int titleRes, String content, int positiveRes, int negativeRes,
                                        MaterialDialog.SingleButtonCallback onPositive,
                                        MaterialDialog.SingleButtonCallback onNegative) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(titleRes).content(content)
                .positiveText(positiveRes).negativeText(negativeRes)
                .onPositive(onPositive).onNegative(onNegative).show();
    }

    /** Date format of day keys ("2024-01-31"). */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String formatDate(long millis, String pattern) {
        return new java.text.SimpleDateFormat(pattern, Locale.US).format(new java.util.Date(millis));
    }

    /** Whole years since a birth date written "yyyy-MM-dd" (a time may follow), or 0 when unreadable. */
    public static int getAgeFromBirthDate(String birthDate) {
        if (TextUtils.isEmpty(birthDate)) {
            return 0;
        }
        try {
            String[] parts = birthDate.trim().split("[ T]")[0].split("[-/.]");
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            java.util.Calendar now = java.util.Calendar.getInstance();
            int age = now.get(java.util.Calendar.YEAR) - year;
            int nowMonth = now.get(java.util.Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(java.util.Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(0, age);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A new id for a message or bottle the user sends (also the IM's local id until it hands out its own). */
    public static String generateMessageId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** An HTTP success that carries an envelope. */
    public static boolean isResponseSuccess(retrofit2.Response<?> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    /** The session is no longer valid: forget the user and go back to the entrance screen. */
    public static void handleSessionExpired() {
        Context context = SneakerApplication.getSharedApplication();
        UserHelper.logout(context);
        Intent intent = new Intent(context, com.callalin.activities.sneaker.EntranceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showConfirmDialog(Context context, int titleRes, CharSequence msg, int positiveRes, int negativeRes,
                                         MaterialDialog.SingleButtonCallback onPositive,
                                         MaterialDialog.SingleButtonCallback onNegative) {
        new MaterialDialog.Builder(context).title(titleRes).content(msg)
                .positiveText(positiveRes).negativeText(negativeRes)
                .onPositive(onPositive).onNegative(onNegative).show();
    }

    /**
     * A tip bubble under (or above) a view, shown once for each key; a tap closes it. It waits
     * until the view is on screen.
     */
    public static void showGuideTip(Activity activity, String text, View anchor, String key, boolean above) {
        String shownKey = "guide_tip_" + key;
        if (anchor == null || AppPreferences.getInstance().getBoolean(shownKey, false)) {
            return;
        }
        anchor.post(() -> {
            if (!isActivityAlive(activity) || anchor.getWindowToken() == null) {
                return;
            }
            AppPreferences.getInstance().putBoolean(shownKey, true);
            int padding = dpToPx(activity, 10);
            TextView tip = new TextView(activity);
            tip.setText(text);
            tip.setTextColor(0xFFFFFFFF);
            tip.setPadding(padding, padding, padding, padding);
            tip.setBackgroundColor(0xE6333333);
            PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(true);
            tip.setOnClickListener(v -> popup.dismiss());
            tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int yOffset = above ? -(anchor.getHeight() + tip.getMeasuredHeight()) : 0;
            popup.showAsDropDown(anchor, 0, yOffset);
        });
    }
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A random int in [0, bound); 0 when bound is not positive. */
    public static int randomInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    /** Plays a short sound from res/raw once; a sound that cannot play is skipped. */
    public static void playSound(Context context, int rawRes) {
        try {
            android.media.MediaPlayer player = android.media.MediaPlayer.create(context, rawRes);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(android.media.MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            logDebug("AppUtils", "cannot play sound: " + e.getMessage());
        }
    }

    /** The bottle filter's gender label for "male", "female" or "both". */
    public static String getSexualPreferenceText(String sexualPreference) {
        Context context = SneakerApplication.getSharedApplication();
        if ("male".equals(sexualPreference)) {
            return context.getString(R.string.gender_male);
        }
        if ("female".equals(sexualPreference)) {
            return context.getString(R.string.gender_female);
        }
        return context.getString(R.string.gender_both);
    }

    /** A duration as hours and minutes, e.g. "12 h", "1 h 30 min", "5 min". */
    public static String formatDuration(long millis) {
        Context context = SneakerApplication.getSharedApplication();
        long minutes = Math.max(0, millis / DateUtils.MINUTE_IN_MILLIS);
        long h = minutes / 60;
        long m = minutes % 60;
        if (h == 0) {
            return context.getString(R.string.duration_minutes, m);
        }
        if (m == 0) {
            return context.getString(R.string.duration_hours, h);
        }
        return context.getString(R.string.duration_hours_minutes, h, m);
    }
    /** A reply that came back with an envelope (HTTP success and a body). */
    public static boolean isResponseOk(retrofit2.Response<?> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    public static void showConfirmDialog(Context context, int titleRes, int msgRes,
                                         MaterialDialog.SingleButtonCallback onConfirm) {
        showConfirmDialog(context, context.getString(titleRes), context.getString(msgRes), onConfirm);
    }

    /** Asks to confirm: OK runs onConfirm, cancel only closes the dialog. */
    public static void showConfirmDialog(Context context, String title, String msg,
                                         MaterialDialog.SingleButtonCallback onConfirm) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(title).content(msg)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive(onConfirm).show();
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
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        }
    }

    /** Gives a status-bar spacer view the height of the status bar. */
    public static void setupStatusBar(View statusBar) {
        if (statusBar == null) {
            return;
        }
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(statusBar, (v, insets) -> {
            int top = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars()).top;
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null && lp.height != top) {
                lp.height = top;
                v.setLayoutParams(lp);
            }
            return insets;
        });
        androidx.core.view.ViewCompat.requestApplyInsets(statusBar);
    }

    /** Offers the text to the apps that share (the system chooser, titled title). */
    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Loads an image (url, file or drawable resource) scaled to width x height and blurred with
     * the given radius in pixels (0 = sharp), e.g. a profile background.
     */
    public static void loadImage(Activity activity, Object source, android.widget.ImageView view,
                                 int width, int height, int blurRadius) {
        if (!isActivityAlive(activity) || view == null) {
            return;
        }
        com.bumptech.glide.Glide.with(activity).asBitmap().load(source).override(width, height)
                .transform(new BlurTransformation(blurRadius)).into(view);
    }

    /** Box blur (three passes, close to a gaussian) of a bitmap for Glide. */
    static final class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private final int radius;

        BlurTransformation(int radius) {
            this.radius = Math.max(radius, 0);
        }

        @Override
        protected android.graphics.Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                    android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            int[] px = new int[w * h];
            toTransform.getPixels(px, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 3 && radius > 0; pass++) {
                boxBlur(px, w, h, radius, true);
                boxBlur(px, w, h, radius, false);
            }
            android.graphics.Bitmap out = pool.get(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }

        private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            int[] line = new int[len];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    line[i] = px[horizontal ? l * w + i : i * w + l];
                }
                for (int i = 0; i < len; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int c = line[k];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
            messageDigest.update(("utils.AppUtils.BlurTransformation" + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return 31 * BlurTransformation.class.hashCode() + radius;
        }
    }

    /** The manifest's launcher entries (activity-aliases of SplashActivity2). */
    private static final String DEFAULT_ALIAS = "com.callalin.activities.sneaker.DefaultLauncher";
    private static final String DISGUISE_ALIAS = "com.callalin.activities.sneaker.DisguiseLauncher";

    /** The launcher entry of the app as installed (enabled in the manifest). */
    public static String getDefaultAlias() {
        return DEFAULT_ALIAS;
    }

    /** The launcher entry of the disguised app (disabled in the manifest). */
    public static String getDisguiseAlias() {
        return DISGUISE_ALIAS;
    }

    /**
     * Moves the launcher entry from fromAlias to toAliases: the new ones are enabled first, so the
     * launcher always has one, then fromAlias is disabled. The disguise flag (isDisguiseEnabled)
     * follows whether the disguise alias is now among the enabled ones.
     */
    public static void setLauncherAliases(Context context, String fromAlias, List<String> toAliases) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        for (String alias : toAliases) {
            pm.setComponentEnabledSetting(new android.content.ComponentName(pkg, alias),
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
        }
        if (fromAlias != null && !toAliases.contains(fromAlias)) {
            pm.setComponentEnabledSetting(new android.content.ComponentName(pkg, fromAlias),
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
        }
        AppPreferences.getInstance().putBoolean(KEY_DISGUISE, toAliases.contains(DISGUISE_ALIAS));
    }

    /** A short buzz, so the user feels what the vibrate setting does. */
    @SuppressWarnings("deprecation")
    public static void vibrate(Context context) {
        if (context == null) {
            return;
        }
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(android.os.VibrationEffect.createOneShot(100, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * The account was deleted (UserDeleteActivity answered OK): nobody is signed in any more, and the
     * app starts again at the entrance with nothing behind it.
     */
    public static void onAccountDeleted(Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        UserHelper.logout(activity);
        Intent intent = new Intent(activity, com.callalin.activities.sneaker.EntranceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** A message with a title and OK only; OK runs callback (may be null). */
    public static void showAlertDialog(Context context, int titleRes, String msg, MaterialDialog.SingleButtonCallback callback) {
        if (context == null || (context instanceof Activity && !isActivityAlive((Activity) context))) {
            return;
        }
        new MaterialDialog.Builder(context).title(titleRes).content(msg).positiveText(android.R.string.ok)
                .onPositive(callback == null ? (dialog, which) -> { } : callback).show();
    }

    /** Asks title/message with the given button texts; either callback may be null. */
    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, MaterialDialog.SingleButtonCallback positive,
                                         MaterialDialog.SingleButtonCallback negative) {
        if (context == null || (context instanceof Activity && !isActivityAlive((Activity) context))) {
            return;
        }
        new MaterialDialog.Builder(context).title(title).content(message)
                .positiveText(positiveText).negativeText(negativeText)
                .onPositive(positive == null ? (d, w) -> { } : positive)
                .onNegative(negative == null ? (d, w) -> { } : negative).show();
    }

    /** Where a saved picture goes: the app's folder in the shared Pictures directory. */
    public static String getSavePath(String fileName) {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Whisper");
        dir.mkdirs();
        return new java.io.File(dir, fileName).getAbsolutePath();
    }

    public static void copyStream(java.io.InputStream in, java.io.OutputStream out) throws java.io.IOException {
        try (java.io.InputStream input = in; java.io.OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
    }

    /** Asks the media scanner to index the files, so they show up in galleries. */
    public static void scanFiles(Context context, String[] paths) {
        android.media.MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /** Shows what went wrong: a ViewModel message's payload, an ApiException's or Throwable's message, or a text. */
    public static void handleError(Context context, Object error) {
        Object payload = error instanceof com.callalin.activities.base.BaseVM.Msg
                ? ((com.callalin.activities.base.BaseVM.Msg) error).getObj() : error;
        String msg = payload instanceof Throwable ? ((Throwable) payload).getMessage() : payload == null ? null : payload.toString();
        if (context != null && TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.money_error_generic);
        }
        showToast(context, msg);
    }

    /** A message with an OK button that must be tapped (the listener runs then). */
    public static void showDialog(Context context, String title, String message,
                                  android.content.DialogInterface.OnClickListener onOk) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, onOk).show();
    }

    /** Hides the loading dialog of the screen in front, if it shows one. */
    public static void dismissProgress() {
        Activity activity = ((com.callalin.interfaces.ActivityProvider) SneakerApplication.getSharedApplication()).getCurrentActivity();
        if (activity instanceof com.callalin.activities.base.BaseActivity) {
            ((com.callalin.activities.base.BaseActivity) activity).showLoading(false);
        }
    }

    /** The device an order is placed from, e.g. "Google Pixel 7, Android 14". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** The server's error code of a failed request (ha.ApiException), else -1. */
    public static int getCodeFromThrowable(Throwable t) {
        return t instanceof ha.ApiException ? ((ha.ApiException) t).getCode() : ha.ApiException.CODE_NETWORK_ERROR;
    }

    public static String getMsgFromThrowable(Throwable t) {
        return t == null || t.getMessage() == null ? "" : t.getMessage();
    }

    /** The time as milliseconds, for comparing (0 when it is empty or not in the pattern). */
    public static long compareTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            java.util.Date date = new java.text.SimpleDateFormat(pattern, Locale.US).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Whether the app is hidden behind its lock (the app lock is on). */
    public static boolean isLockHidden(Context context) {
        return com.callalin.lock.app.AppLockManager.getInstance(context).isAppLockEnabled();
    }

    public static boolean isWxInstalled(Context context) {
        return com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, ta.AppConfig.getWeChatAppId()).isWXAppInstalled();
    }

    private static final String KEY_SD_CARD_URI = "sd_card_uri";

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

    public static boolean openWebPage(Context context, String url) {
        return openUrl(context, url);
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

    /** Text to show for an error: a message, a Throwable's message, or what a BaseVM.Msg carries. */
    public static String getErrorMessage(Object error) {
        if (error instanceof com.callalin.activities.base.BaseVM.Msg) {
            error = ((com.callalin.activities.base.BaseVM.Msg) error).getObj();
        }
        if (error instanceof Throwable) {
            String msg = ((Throwable) error).getMessage();
            return msg == null ? "" : msg;
        }
        return error == null ? "" : error.toString();
    }

    /** A toast for a string resource id, a text or an error. */
    public static void showToast(Context context, Object message) {
        if (context == null || message == null) {
            return;
        }
        if (message instanceof Integer) {
            showToast(context, context.getString((Integer) message));
        } else if (message instanceof CharSequence) {
            showToast(context, (CharSequence) message);
        } else {
            showToast(context, getErrorMessage(message));
        }
    }

    /** A short snackbar on the view's window. */
    public static void showSnackBar(Context context, View view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        com.google.android.material.snackbar.Snackbar.make(view, text, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
    }

    /** A one-line input dialog with the text filled in; OK hands the typed text to the callback. */
    public static void showInputDialog(Context context, String title, String hint, String prefill,
                                       MaterialDialog.InputCallback callback) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(title)
                .input(hint, prefill, true, callback)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).show();
    }

    /** "just now", "5 min ago", "3 h ago", "2 days ago", then the date; time in ms. */
    public static String formatTimeAgo(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.just_now);
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            return context.getString(R.string.minutes_ago, (int) (diff / DateUtils.MINUTE_IN_MILLIS));
        }
        if (diff < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.hours_ago, (int) (diff / DateUtils.HOUR_IN_MILLIS));
        }
        if (diff < DateUtils.WEEK_IN_MILLIS) {
            return context.getString(R.string.days_ago, (int) (diff / DateUtils.DAY_IN_MILLIS));
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    /** When a visit happened: relative within a week, else the date and time. */
    public static String formatVisitTime(Context context, long time) {
        if (System.currentTimeMillis() - time < DateUtils.WEEK_IN_MILLIS) {
            return formatTimeAgo(context, time);
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /** A name or short text for display: trimmed, runs of blanks made one space, at most 16 characters. */
    public static String adjustText(String text) {
        if (text == null) {
            return "";
        }
        String shortened = text.trim().replaceAll("\\s+", " ");
        if (shortened.codePointCount(0, shortened.length()) > 16) {
            shortened = shortened.substring(0, shortened.offsetByCodePoints(0, 16)) + "…";
        }
        return shortened;
    }

    /** A numeric uid from its text form (0 when it is not a number). */
    public static long convertUid(String uid) {
        if (uid == null) {
            return 0L;
        }
        try {
            return Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The bytes behind a content or file uri, base64 without line breaks. */
    public static String toBase64(Uri uri) throws java.io.IOException {
        Context context = SneakerApplication.getSharedApplication();
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        }
    }

    /** Writes the bitmap as a JPEG (quality 90) to the path; false when it could not be written. */
    public static boolean saveBitmap(android.graphics.Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        java.io.File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            log("AppUtils", "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }

    /** A path for a file of the app (in its external files dir when there is one, else its files dir). */
    public static String getFilePath(Context context, String name) {
        java.io.File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new java.io.File(dir, name).getAbsolutePath();
    }

    public static void showMessageDialog(Context context, String title, String msg, MaterialDialog.SingleButtonCallback callback) {
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        new MaterialDialog.Builder(context).title(title).content(msg).positiveText(android.R.string.ok)
                .onPositive(callback == null ? (dialog, which) -> { } : callback).show();
    }

    public static void showSnackbar(Activity activity, View view, String msg) {
        if (isActivityAlive(activity) && view != null) {
            com.google.android.material.snackbar.Snackbar.make(view, msg, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show();
        }
    }

    /** The path as shown to the user: the shared storage root is dropped ("/sdcard/a/b" → "a/b"); null → "". */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root + "/")) {
            return path.substring(root.length() + 1);
        }
        return path;
    }

    /** True when the file's name says it is a video (MIME type from the extension). */
    public static boolean isVideo(Context context, String path) {
        if (path == null) {
            return false;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(path);
        if (type == null) {
            int dot = path.lastIndexOf('.');
            String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
            type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type != null && type.startsWith("video/");
    }

    /** True when the path names a GIF file. */
    public static boolean isGif(String path) {
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    /** True when the path lies on a removable volume (any app storage volume after the primary one). */
    public static boolean isOnSdCard(Context context, String path) {
        if (path == null) {
            return false;
        }
        java.io.File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String dir = dirs[i].getAbsolutePath();
            int cut = dir.indexOf("/Android/");
            String root = cut > 0 ? dir.substring(0, cut) : dir;
            if (path.startsWith(root + "/")) {
                return true;
            }
        }
        return false;
    }

    /** Milliseconds between slides for a slideshow speed given in slides per minute. */
    public static int speedToInterval(int slidesPerMinute) {
        return 60000 / Math.max(1, slidesPerMinute);
    }

    /** Offers the file to other apps' viewers through the system chooser; does nothing for a file the media store doesn't know. */
    public static void openWithOtherApp(Activity activity, String path) {
        if (!isActivityAlive(activity)) {
            return;
        }
        Uri uri = mediaUriOf(activity, path);
        if (uri == null) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeTypeOf(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(view, activity.getString(R.string.open_video_with)));
        } catch (android.content.ActivityNotFoundException e) {
            Log.w("AppUtils", "no app opens " + path);
        }
    }

    /** The media store's content uri of a file on shared storage (looked up by its path), or null. */
    public static Uri mediaUriOf(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri files = android.provider.MediaStore.Files.getContentUri("external");
        try (android.database.Cursor c = context.getContentResolver().query(files,
                new String[]{android.provider.BaseColumns._ID},
                android.provider.MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            if (c != null && c.moveToFirst()) {
                return android.content.ContentUris.withAppendedId(files, c.getLong(0));
            }
        }
        return null;
    }

    /** MIME type from the file's extension, or any type when unknown. */
    public static String mimeTypeOf(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String type = dot < 0 ? null : android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
