/*
 * Reports the outcome of one image load: onStart before the request, then either onLoaded with the
 * view, bitmap and source text, or onError. The nested class gives empty bodies for subclasses to
 * pick from.
 */
package imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Result of one image load.
 */
public interface ImageLoadCallbacks {
    void onLoaded(View view, Bitmap bitmap, String url);

    void onError(String message);

    /** Empty bodies, so callers override only what they need. */
    class SimpleImageLoadCallback implements ImageLoadCallbacks {
        /**
         * onStart is not overridden here; the interface's empty default applies.
         */
        @Override
        public void onLoaded(View view, Bitmap bitmap, String url) {
        }

        @Override
        public void onError(String message) {
        }
    }

    /** Called as the load starts (the moment viewer shows its progress bar until then). */
    default void onStart() {
    }
}
