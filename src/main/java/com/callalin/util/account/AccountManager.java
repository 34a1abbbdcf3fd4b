/*
 * Runs one sign-in at a time through a process-wide singleton that holds the current listener.
 * startThirdPartyLogin stores the listener and branches on the type. Google launches the sign-in
 * activity, and the hosting activity must forward its result to onActivityResult. WeChat sends an
 * auth request and waits on a local broadcast receiver that removes itself on the first answer.
 * Every path ends in a success or error call followed by onComplete, and all errors go through
 * fail. destroy drops the receiver and the listener, so answers that arrive later are ignored.
 */
package com.callalin.util.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callalin.application.SneakerApplication;
import com.garverix.whisper.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ta.AppConfig;

/**
 * Signs in with a third-party account (Google or WeChat) and reports the result to one listener.
 * Google answers through onActivityResult; WeChat through WxEntryActivity's local broadcast.
 */
public class AccountManager {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores every other code.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 9001;
    /**
     * The receiver's filter holds only these two actions, so any broadcast that is not the success
     * action is handled as a failure.
     */
    private static final String ACTION_WX_SUCCESS = "com.callalin.whisper.BIND_ACCOUNT_SUCCESS";
    private static final String ACTION_WX_FAIL = "com.callalin.whisper.BIND_ACCOUNT_FAIL";
    private static AccountManager instance;

    /**
     * Only the latest caller's listener is kept: a second startThirdPartyLogin replaces it, so
     * answers to the first attempt reach the new listener.
     */
    private AccountBindListener listener;
    /**
     * Non-null only while a WeChat answer is awaited; registerWxReceiver checks it so the receiver
     * is never registered twice.
     */
    private BroadcastReceiver wxReceiver;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Any type other than GOOGLE takes the WeChat path. listener must not be null, because onStart
     * is called on it directly.
     */
    public void startThirdPartyLogin(FragmentActivity activity, LoginType type, boolean bind, AccountBindListener listener) {
        this.listener = listener;
        listener.onStart();
        if (type == LoginType.GOOGLE) {
            startGoogle(activity);
        } else {
            startWx(activity);
        }
    }

    private void startGoogle(Activity activity) {
        // Without Play services the error reaches the listener synchronously, before
        // startThirdPartyLogin returns.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            fail(activity.getString(R.string.google_sign_in_unavailable));
            return;
        }
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), REQUEST_GOOGLE_SIGN_IN);
    }

    private void startWx(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.getWeChatAppId(), true);
        if (!api.isWXAppInstalled()) {
            fail(activity.getString(R.string.wechat_not_installed));
            return;
        }
        // Registered before sendReq, so the receiver is already in place when the broadcast
        // carrying the reply arrives.
        registerWxReceiver();
        api.registerApp(AppConfig.getWeChatAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind_account";
        api.sendReq(req);
    }

    private void registerWxReceiver() {
        if (wxReceiver != null) {
            return;
        }
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver one-shot: a second broadcast for the same
                // attempt finds nothing registered.
                unregisterWxReceiver();
                if (ACTION_WX_SUCCESS.equals(intent.getAction())) {
                    if (listener != null) {
                        // The "code" extra of the success broadcast is passed as the auth code and
                        // may be null if the extra is absent.
                        listener.onWxAuthorizeSuccess(intent.getStringExtra("code"));
                        listener.onComplete();
                    }
                } else {
                    fail(context.getString(R.string.wechat_sign_in_failed));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_WX_SUCCESS);
        filter.addAction(ACTION_WX_FAIL);
        // Registered on the application context, so it outlives the activity that started the
        // login until an answer or destroy removes it.
        LocalBroadcastManager.getInstance(SneakerApplication.getSharedApplication()).registerReceiver(wxReceiver, filter);
    }

    private void unregisterWxReceiver() {
        if (wxReceiver != null) {
            LocalBroadcastManager.getInstance(SneakerApplication.getSharedApplication()).unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null listener means destroy ran or no login was started, and the result is dropped.
        if (requestCode != REQUEST_GOOGLE_SIGN_IN || listener == null) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in did not succeed, and that becomes onError
            // carrying the exception message.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.onGoogleSuccess(account);
            listener.onComplete();
        } catch (ApiException e) {
            fail(e.getMessage());
        }
    }

    /**
     * Every error path ends here, so onError is always followed by onComplete; with no listener
     * the message is discarded.
     */
    private void fail(String message) {
        if (listener != null) {
            listener.onError(message);
            listener.onComplete();
        }
    }

    /**
     * Call when the host goes away; WeChat broadcasts or activity results that arrive after this
     * reach no listener.
     */
    public void destroy() {
        unregisterWxReceiver();
        listener = null;
    }
}
