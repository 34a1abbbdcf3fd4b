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
 * Gets one picture for a screen (a fragment or an activity, whichever is given): picked from the
 * gallery or taken with the camera. The screen hands its activity results to onActivityResult;
 * the picture's uri then goes to the listener's onResult, a failure to onError.
 */
public class ImageSelectHelper {
    public static final int REQUEST_GALLERY = 10601;
    public static final int REQUEST_CAMERA = 10602;
    /** Authority suffix of the FileProvider (AndroidManifest) the camera writes its picture through. */
    public static final String AUTHORITY_SUFFIX = ".wizard.fileprovider";

    public interface ImagePickListener {
        void onError(String msg);

        void onResult(Uri uri);
    }

    private final Fragment fragment;
    private final Activity activity;
    private ImagePickListener listener;
    /** The file the camera was asked to write, until its result arrives. */
    private File cameraFile;

    public ImageSelectHelper(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void setImagePickListener(ImagePickListener listener) {
        this.listener = listener;
    }

    /** Opens the gallery; without one, any app that can hand out a picture. */
    public void pickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        if (start(pick, REQUEST_GALLERY)) {
            return;
        }
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        if (!start(content, REQUEST_GALLERY)) {
            error(R.string.wizard_no_gallery_app);
        }
    }

    /** Opens the camera, which writes the picture into a file in the app's cache. */
    public void takePicture() {
        Context context = context();
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            error(R.string.wizard_image_select_failed);
            return;
        }
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraFile = file;
        if (!start(intent, REQUEST_CAMERA)) {
            cameraFile = null;
            error(R.string.wizard_no_camera_app);
        }
    }

    /** Results of the gallery and the camera started here; other requests are not ours. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                error(R.string.wizard_image_select_failed);
            } else if (listener != null) {
                listener.onResult(uri);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            File file = cameraFile;
            cameraFile = null;
            if (resultCode != Activity.RESULT_OK) {
                if (file != null) {
                    file.delete();
                }
                return;
            }
            if (file == null || !file.isFile() || file.length() == 0) {
                error(R.string.wizard_image_select_failed);
            } else if (listener != null) {
                listener.onResult(Uri.fromFile(file));
            }
        }
    }

    /** Starts the intent for a result; false when no app handles it. */
    private boolean start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                return false;
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private Context context() {
        return fragment != null ? fragment.getContext() : activity;
    }

    private void error(int msgRes) {
        Context context = context();
        if (listener != null && context != null) {
            listener.onError(context.getString(msgRes));
        }
    }
}
