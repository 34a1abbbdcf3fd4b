/*
 * Narrows ImageLoadCallbacks to one outcome. ErrorCallback leaves only onError to implement.
 * SimpleListener forwards a successful load to onComplete, so a subclass overrides just that.
 */
package imageloader;

import android.graphics.Bitmap;
import android.view.View;

/** Narrow forms of {@link ImageLoadCallbacks} for callers that only care about one outcome. */
public interface ImageLoadListener {

    /** Only the failure is handled; a successful load needs nothing more. */
    interface ErrorCallback extends ImageLoadCallbacks {
        /**
         * An empty default, so an implementing lambda or class only has to supply onError.
         */
        @Override
        default void onLoaded(View view, Bitmap bitmap, String url) {
        }
    }

    /** Empty bodies; a successful load is reported to {@link #onComplete}. */
    class SimpleListener extends ImageLoadCallbacks.SimpleImageLoadCallback {
        @Override
        public void onLoaded(View view, Bitmap bitmap, String url) {
            // Forwards to onComplete; a subclass that overrides onLoaded itself bypasses
            // onComplete.
            onComplete(view, bitmap, url);
        }

        public void onComplete(View view, Bitmap loadedImage, String imgPath) {
        }
    }
}
