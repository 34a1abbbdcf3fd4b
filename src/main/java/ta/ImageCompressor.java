package ta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.AppUtils;

/**
 * Shrinks a picture before upload: decoded at most 1280 px on its longer side and written as a
 * JPEG (quality 80) to the cache dir. A picture that cannot be decoded is sent as it is.
 */
public class ImageCompressor {
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    /** The path of the compressed copy, or the source path when it cannot be compressed. */
    public String compress(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return path;
        }
        File out = new File(dir, "img_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                return path;
            }
        } catch (IOException e) {
            AppUtils.log("ImageCompressor", "compress failed: " + e.getMessage());
            return path;
        } finally {
            bitmap.recycle();
        }
        return isJpeg(out) ? out.getAbsolutePath() : path;
    }

    /** Whether the file starts with the JPEG marker (an encoder that wrote something else is not trusted). */
    private static boolean isJpeg(File file) {
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return in.read(head) == 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8;
        } catch (IOException e) {
            return false;
        }
    }
}
