/*
 * Builds a CustomActionBar from a Robolectric attribute set that holds a title and a right-hand
 * label, puts it in a bare activity, and checks the texts it shows. It then registers a listener
 * that records each callback by name and clicks the left button and the right text. Exactly those
 * two callbacks must fire, in that order; the second left callback and the right drawable callback
 * must stay silent.
 */
package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callalin.widget.ActionBarListener;
import com.callalin.widget.CustomActionBar;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** CustomActionBar reads its attributes from the app's styleable and reports its clicks. */
@RunWith(RobolectricTestRunner.class)
public class CustomActionBarTest {

    @Test
    public void titleFromTheAttributesAndClicksToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cabBarTitle, "Whisper")
                .addAttribute(R.attr.cabRightLabel, "Done")
                .build();
        CustomActionBar bar = new CustomActionBar(activity, attrs);
        activity.setContentView(bar);
        // Running the queued main-looper tasks lets any work the bar posted finish before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Whisper", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        TextView right = bar.findViewById(R.id.right_text);
        // Supplying a right label is enough to make the right text visible.
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Done", right.getText().toString());

        List<String> clicks = new ArrayList<>();
        bar.setActionBarListener(new ActionBarListener() {
            @Override
            public void onLeftDrawableClick(View view) {
                clicks.add("left");
            }

            @Override
            public void onLeftDrawable2Click(View view) {
                clicks.add("left2");
            }

            @Override
            public void onRightClick(View view) {
                clicks.add("right");
            }

            @Override
            public void onRightDrawable1Click(View view) {
                clicks.add("right1");
            }
        });
        bar.findViewById(R.id.btn_left).performClick();
        right.performClick();
        // The list is compared whole, so any extra callback, such as a drawable click firing as
        // well, fails the test.
        assertEquals(List.of("left", "right"), clicks);
    }
}
