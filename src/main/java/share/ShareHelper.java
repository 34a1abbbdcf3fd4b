package share;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

import utils.AppUtils;

/**
 * Shares a media file with other apps. The file is handed over by its MediaStore uri, so it has to
 * be a row of the media store (as the gallery's pictures and videos are).
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";

    /**
     * Opens the target with an ACTION_SEND of the file (text goes along as EXTRA_TEXT when not
     * empty). The listener is for targets that report a finished share; the system chooser
     * reports nothing, so MORE never calls it. Returns false when the file is not in the media store.
     */
    public static boolean shareFile(Context context, String path, String text, ShareTarget target,
                                    ShareResultHolder.ShareResultListener listener) {
        Uri uri = findMediaUri(context, path);
        if (uri == null) {
            AppUtils.log(TAG, "not in the media store: " + path);
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeTypeOf(path));
        send.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        return true;
    }

    /** The media store uri of the row whose DATA is path, or null. */
    private static Uri findMediaUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files,
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        return null;
    }

    private static String mimeTypeOf(String path) {
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(AppUtils.getFileExtension(path).toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }
}
