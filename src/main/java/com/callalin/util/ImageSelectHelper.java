/*
 * Starts a gallery or camera picker from a fragment or activity and turns its result into one Uri
 * for an ImagePickListener. A camera picture goes to a new file under the cache's camera folder,
 * exposed to the camera app through a FileProvider uri. Its path is kept both in a field and in
 * private preferences, so a rebuilt helper can still find it. Every failure becomes a string
 * resource passed to onError.
 */
package com.callalin.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garverix.whisper.R;

import java.io.File;

/**
 * Gets one picture for its screen (a fragment or an activity): picked from the gallery or taken
 * with the camera. The screen hands its activity results to onActivityResult; the picture's uri
 * then goes to the listener's onResult (onError with a message when there is none).
 */
public class ImageSelectHelper {
    public static final int REQUEST_GALLERY = 10501;
    public static final int REQUEST_CAMERA = 10502;
    /** Authority of the FileProvider (AndroidManifest) through which the camera writes its picture. */
    public static final String PROVIDER_SUFFIX = ".imageselect";
    private static final String PREFS = "image_select_helper";
    private static final String KEY_CAMERA_FILE = "camera_file";

    public interface ImagePickListener {
        void onError(String msg);

        void onResult(Uri uri);
    }

    private final Fragment fragment;
    private final Activity activity;
    private ImagePickListener listener;
    /** Where the camera was asked to write the picture being taken. */
    private File cameraFile;

    /** One of the two is the screen that starts the pickers and gets their results. */
    public ImageSelectHelper(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void setImagePickListener(ImagePickListener listener) {
        this.listener = listener;
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_GALLERY);
    }

    public void takePicture() {
        Context context = context();
        // A fragment not attached to an activity has no context; then nothing starts and no error
        // is reported.
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            error(R.string.image_select_failed);
            return;
        }
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // Saved before the camera starts, because the field is lost if this helper is rebuilt
        // while the camera is open.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CAMERA_FILE, cameraFile.getPath()).apply();
        // The authority is the package name plus PROVIDER_SUFFIX and must match the declared
        // provider; getUriForFile throws when no provider path covers the file.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write into the content uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    /** Takes the results of the pickers started here; other requests are left alone. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled gallery pick is silent: neither callback runs.
                return;
            }
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                error(R.string.image_select_failed);
            } else if (listener != null) {
                listener.onResult(uri);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            File file = cameraFile != null ? cameraFile : savedCameraFile();
            // Cleared so a later camera result cannot pick this file up from the field.
            cameraFile = null;
            if (resultCode != Activity.RESULT_OK) {
                if (file != null) {
                    // On cancel the file is deleted whether or not the camera wrote to it.
                    file.delete();
                }
                return;
            }
            // A missing or zero-byte file counts as a failure even on RESULT_OK.
            if (file == null || !file.isFile() || file.length() == 0) {
                error(R.string.image_select_failed);
            } else if (listener != null) {
                // The listener gets a file uri of the cache path, not the content uri handed to
                // the camera.
                listener.onResult(Uri.fromFile(file));
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            // The fragment wins when both are given; with neither, nothing starts.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the message depends on which picker was asked for.
            error(requestCode == REQUEST_CAMERA ? R.string.image_select_no_camera : R.string.image_select_no_gallery);
        }
    }

    private File savedCameraFile() {
        Context context = context();
        if (context == null) {
            return null;
        }
        String path = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    private Context context() {
        if (fragment != null) {
            return fragment.getContext();
        }
        return activity;
    }

    private void error(int msgRes) {
        Context context = context();
        // Errors are dropped when there is no listener or no context.
        if (listener != null && context != null) {
            listener.onError(context.getString(msgRes));
        }
    }
}
