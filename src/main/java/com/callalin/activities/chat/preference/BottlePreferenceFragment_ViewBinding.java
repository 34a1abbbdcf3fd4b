/*
 * Binds BottlePreferenceFragment's labels and seek bars through Butter Knife and sends clicks on
 * one more view to onViewClicked. The seven fields use optional lookups, so any missing view
 * leaves its field null. The clickable view is kept only in this binding, not on the fragment, so
 * unbind must detach its listener after nulling the fragment's fields. Calling unbind twice
 * throws.
 */
package com.callalin.activities.chat.preference;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jaygoo.widget.RangeSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BottlePreferenceFragment_ViewBinding implements Unbinder {
  private BottlePreferenceFragment target;

  private View clickView;

  @UiThread
  public BottlePreferenceFragment_ViewBinding(BottlePreferenceFragment target, View source) {
    this.target = target;

    View view;
    target.tvGender = Utils.findOptionalViewAsType(source, 2131297525, "field 'tvGender'", TextView.class);
    target.tvAgeRange = Utils.findOptionalViewAsType(source, 2131297475, "field 'tvAgeRange'", TextView.class);
    // The age control is a RangeSeekBar from a third-party widget library, while the other two
    // seek bars are the platform SeekBar.
    target.ageSeekBar = Utils.findOptionalViewAsType(source, 2131296387, "field 'ageSeekBar'", RangeSeekBar.class);
    target.tvBottleLiveTime = Utils.findOptionalViewAsType(source, 2131297493, "field 'tvBottleLiveTime'", TextView.class);
    target.bottleLiveTimeSeekBar = Utils.findOptionalViewAsType(source, 2131296435, "field 'bottleLiveTimeSeekBar'", SeekBar.class);
    target.tvBottleMatchTimes = Utils.findOptionalViewAsType(source, 2131297494, "field 'tvBottleMatchTimes'", TextView.class);
    target.bottleMatchTimeSeekBar = Utils.findOptionalViewAsType(source, 2131296436, "field 'bottleMatchTimeSeekBar'", SeekBar.class);
    // This view is looked up only to attach the click handler, and the fragment gets no field for
    // it.
    view = source.findViewById(2131296857);
    clickView = view;
    // Because the listener debounces, a quick second tap is ignored until the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottlePreferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGender = null;
    target.tvAgeRange = null;
    target.ageSeekBar = null;
    target.tvBottleLiveTime = null;
    target.bottleLiveTimeSeekBar = null;
    target.tvBottleMatchTimes = null;
    target.bottleMatchTimeSeekBar = null;

    // Detaching the listener removes the view's reference to the captured fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
