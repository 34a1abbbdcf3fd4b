/*
 * Resolves the path to a media-store content URI, wraps it in an ACTION_SEND intent typed by the
 * file's MIME type and starts the system chooser. When any step finds nothing to share, it logs
 * and returns.
 */
package share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garverix.whisper.R;

import utils.AppUtils;

/**
 * Shares a file from shared storage with other apps.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * Sends the file (and text, when not empty) to the platform; for MORE, through the system
     * chooser. A file the media store doesn't know is not shared. The chooser reports no outcome,
     * so listener is told nothing for MORE.
     */
    public static void shareFile(Context context, String path, String text, SharePlatform platform,
                                 ShareResultHolder.ShareResultListener listener) {
        Uri uri = AppUtils.mediaUriOf(context, path);
        if (uri == null) {
            Log.w(TAG, "not in the media store: " + path);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType(AppUtils.mimeTypeOf(path))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(text)) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_file_with));
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app takes " + path);
        }
    }
}
