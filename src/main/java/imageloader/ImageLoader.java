/*
 * Wraps Glide for image views. The plain load lets Glide handle display. The callback variant
 * loads a bitmap into a view target that sets the image itself and reports success or failure. A
 * null view is ignored, and a null callback falls back to the plain load. Pausing and resuming act
 * on Glide's requests for the given context.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images (URLs, files, content URIs) into views through Glide.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A new instance on every call; no state is shared between them.
     */
    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public void loadImage(ImageView view, Object source) {
        if (view == null) {
            return;
        }
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier request on the same view.
        Glide.with(view).load(source).into(view);
    }

    public void loadImage(ImageView view, Object source, ImageLoadCallbacks callback) {
        if (view == null) {
            return;
        }
        if (callback == null) {
            loadImage(view, source);
            return;
        }
        // Called synchronously, before the request is started.
        callback.onStart();
        // Decoding as a Bitmap is what lets onLoaded hand back a Bitmap; the target sets the image
        // itself rather than leaving that to Glide.
        Glide.with(view).asBitmap().load(source).into(new CustomViewTarget<ImageView, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                getView().setImageBitmap(resource);
                // The url argument is the source's toString(), e.g. a File's path or a Uri's
                // string; it is null only for a null source.
                callback.onLoaded(getView(), resource, source == null ? null : source.toString());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorDrawable is null when no error image was set, which clears the view.
                getView().setImageDrawable(errorDrawable);
                callback.onError("could not load " + source);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide may recycle the bitmap after clearing, so the view must drop it and show
                // the placeholder instead.
                getView().setImageDrawable(placeholder);
            }
        });
    }

    public void pauseRequests(Context context) {
        // Pauses the requests Glide tracks for this context, not the one the instance was built
        // with.
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
