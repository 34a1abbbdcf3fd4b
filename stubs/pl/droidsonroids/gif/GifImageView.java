// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView (its GIF decoder is native
// code for Android ABIs only, so it cannot run on the JVM): an ImageView that shows the first frame
// of what it is given, as a plain ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    /**
     * The library's view reads GIF sources from these attributes and animates them; here the
     * attributes go only to ImageView.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
