/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is handed to the shared
 * PushTokenManager and a sync is requested, while incoming messages get no handling beyond the
 * base class.
 */
package com.callalin.thirdpush;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pushtoken.PushTokenManager;

public class GoogleFCMMsgService extends FirebaseMessagingService {
    private final String TAG = GoogleFCMMsgService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        StringBuilder sb = new StringBuilder();
        sb.append("onMessageReceived : ");
        sb.append(message.toString());

    }

    @Override
    public void onNewToken(String firebaseToken) {
        super.onNewToken(firebaseToken);
        StringBuilder sb = new StringBuilder();
        sb.append("google fcm onNewToken : ");
        sb.append(firebaseToken);
        // The token is stored before syncToken is called, so the sync runs after the new value is
        // set.
        PushTokenManager.getInstance().setToken(firebaseToken);
        PushTokenManager.getInstance().syncToken();
    }
}
