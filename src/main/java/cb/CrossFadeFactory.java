/*
 * Warms Glide's cache for a URL through the application context, so the load is not tied to any
 * screen's lifecycle; a null or empty URL is skipped.
 */
package cb;

import com.bumptech.glide.Glide;
import com.callalin.application.SneakerApplication;

/**
 * Fetches a picture ahead of time so it shows at once when needed (the selected gift).
 */
public class CrossFadeFactory {
    public static void preload(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(SneakerApplication.getSharedApplication()).load(url).preload();
    }
}
