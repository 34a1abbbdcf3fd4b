// Part of the stand-in for the ad network (see pb.AdManager): what every stand-in ad shows in
// place of an ad, a plain view reading "Ad" with a close control, either in the container the
// app gives or full screen in a dialog. No ad content is fetched; closing it is reported once.
package pb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    /** Text of the close control of a full-screen, banner or interstitial placeholder. */
    public static final String CLOSE = "Close";
    /** Text of the close control of a splash placeholder. */
    public static final String SKIP = "Skip";

    private AdPlaceholder() {
    }

    /**
     * Adds the placeholder to the container; its close control (or the returned Runnable, whichever
     * runs first) removes it and runs onClosed, once.
     */
    public static Runnable showIn(ViewGroup container, String closeLabel, Runnable onClosed) {
        final View view = make(container.getContext(), closeLabel);
        final boolean[] closed = {false};
        Runnable close = () -> {
            if (closed[0]) {
                return;
            }
            closed[0] = true;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            onClosed.run();
        };
        view.findViewWithTag(closeLabel).setOnClickListener(v -> close.run());
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return close;
    }

    /**
     * Shows the placeholder full screen over the activity: onShown once it is up, onClosed once
     * it is closed (its close control or back).
     */
    public static Dialog showFullScreen(Activity activity, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = make(activity, CLOSE);
        view.findViewWithTag(CLOSE).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    private static View make(Context context, String closeLabel) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTag(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }
}
