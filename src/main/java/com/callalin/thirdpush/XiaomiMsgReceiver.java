/*
 * Handles Xiaomi MiPush broadcasts. Arriving and clicked notification messages are logged and
 * reported to analytics, and a click opens SplashActivity2. A registration result yields the
 * regId, which goes to the shared PushTokenManager and is synced. Pass-through messages are only
 * logged, and command results go to the base class.
 */
package com.callalin.thirdpush;

import android.content.Context;
import android.content.Intent;

import com.callalin.activities.sneaker.SplashActivity2;
import com.callalin.application.SneakerApplication;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import pushtoken.PushTokenManager;

import ta.Analytics;
import utils.DebugLogger;

public class XiaomiMsgReceiver extends PushMessageReceiver {
    private static final String TAG = XiaomiMsgReceiver.class.getSimpleName();

    /**
     * Holds the regId from the last successful "register" result on this receiver instance, and is
     * null until one arrives.
     */
    private String mRegId;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        DebugLogger.log(TAG, "onNotificationMessageArrived is called. = " + miPushMessage.toString());
        Analytics.logEvent("receive_xm_push", context);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        DebugLogger.log(TAG, "onNotificationMessageClicked miPushMessage " + miPushMessage.toString());
        Analytics.logEvent("xm_push_clicked", context);

        Intent intent = new Intent(SneakerApplication.getSharedApplication(), SplashActivity2.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // Android throws otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SneakerApplication.getSharedApplication().startActivity(intent);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        DebugLogger.log(TAG, "onReceivePassThroughMessage is called. ");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        DebugLogger.log(TAG, "onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // A null or empty argument list gives null; for example, ["abc"] gives "abc".
        String firstArgument = (arguments == null || arguments.size() <= 0) ? null : arguments.get(0);
        DebugLogger.log(TAG, "cmd: " + command + " | arg: " + firstArgument + " | result: " + miPushCommandMessage.getResultCode() + " | reason: " + miPushCommandMessage.getReason());
        // Only a "register" command with result code 0 updates mRegId, and other results leave it
        // as it was.
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0) {
            mRegId = firstArgument;
        }
        DebugLogger.log(TAG, "regId: " + mRegId);

        // This runs on every result, so a failed registration passes the previous mRegId, or null
        // if none was stored.
        PushTokenManager.getInstance().setToken(mRegId);
        PushTokenManager.getInstance().syncToken();
    }
}
