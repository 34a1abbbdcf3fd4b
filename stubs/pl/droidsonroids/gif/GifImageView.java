// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the real view decodes
// GIFs with native code that cannot load on the JVM. This one is a plain ImageView, so still
// pictures and drawables show as usual; animated GIFs show like any image Glide loads into it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
