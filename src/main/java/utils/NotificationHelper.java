/*
 * Checks notification status through NotificationManagerCompat and asks for it by platform level.
 * Both request paths report back under the caller's requestCode: the permission dialog through
 * onRequestPermissionsResult, the settings screen through onActivityResult.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications, and asking the user to allow them: the runtime
 * permission on Android 13+, the app's notification settings before that.
 */
public class NotificationHelper {
    public static boolean isEnabled(Context context) {
        // A null context reports false instead of throwing.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestPermission(Activity activity, int requestCode) {
        // Without an activity there is nothing to host the dialog or settings screen, so the call
        // does nothing.
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        } else {
            // This screen returns no grant result, so the caller has to call isEnabled again when
            // it comes back.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package extra opens this app's own page instead of the general list.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
