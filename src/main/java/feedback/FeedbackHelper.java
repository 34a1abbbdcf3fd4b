/*
 * Lets the user reach the team by mail. An ACTION_SENDTO intent is filled with a subject naming
 * the app and a body ending in the app, version and device details. When no mail app can take it,
 * a toast is shown instead. The unread-reply query always answers 0, or an error when there is no
 * context.
 */
package feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garverix.whisper.R;

import utils.AppUtils;

/**
 * Contact us: the user writes to the app's team from their mail app, with the app and device
 * filled in.
 */
public class FeedbackHelper {

    public static void openFeedback(Activity activity) {
        // Does nothing for an activity that AppUtils reports as not alive.
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        // SENDTO with a bare "mailto:" URI limits the chooser to mail apps; no recipient is set
        // here.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.lock_feedback_subject, AppUtils.getAppName(activity)));
        // Two leading line breaks leave room for the user's text above the device line.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + AppUtils.getAppName(activity) + " " + AppUtils.getVersionCode(activity)
                + " / Android " + Build.VERSION.RELEASE + " / " + Build.MANUFACTURER + " " + Build.MODEL);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, activity.getString(R.string.lock_no_mail_app));
        }
    }

    /**
     * The team's replies the user has not read yet. Feedback goes out by mail (openFeedback), so the
     * replies come back to the user's mailbox and none wait in the app: the count is 0.
     */
    public static void queryUnreadCount(android.content.Context context,
                                        com.callalin.util.feedback.IFeedBackUnreadCallback callback) {
        // Without a callback there is no one to answer, so nothing is done.
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onError(-1, "no context");
            return;
        }
        callback.onSuccess(0);
    }
}
