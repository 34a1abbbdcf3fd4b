/*
 * Reads the signed-in user, then rewrites the newline-joined list in the history file. That
 * account goes first, the older ones follow in their previous order, duplicates are dropped and
 * the total is capped at MAX_HISTORY.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What follows a successful sign-in: the signed-in account goes to the front of the accounts used
 * on this device, which the login forms offer as suggestions (utils.AppUtils.getHistoryAccounts).
 */
public class LoginHelper {
    public static final String HISTORY_FILE = "login_history";
    public static final String KEY_ACCOUNTS = "accounts";
    private static final int MAX_HISTORY = 10;

    public static synchronized void onLoginSuccess(Context context) {
        UserInfo user = UserHelper.getUserInfo(context);
        if (user == null || TextUtils.isEmpty(user.getAccount())) {
            return;
        }
        String account = user.getAccount().trim();
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(HISTORY_FILE, Context.MODE_PRIVATE);
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        // Example: the stored value "b\na\nc" with account "a" gives "a\nb\nc". An empty stored
        // value splits into one empty entry, which is skipped below.
        for (String saved : prefs.getString(KEY_ACCOUNTS, "").split("\\n")) {
            // The cap counts the new account, so at most nine older ones survive.
            if (!saved.isEmpty() && !saved.equals(account) && accounts.size() < MAX_HISTORY) {
                accounts.add(saved);
            }
        }
        prefs.edit().putString(KEY_ACCOUNTS, TextUtils.join("\n", accounts)).apply();
    }
}
