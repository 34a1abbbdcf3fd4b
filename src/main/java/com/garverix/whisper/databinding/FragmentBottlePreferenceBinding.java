/*
 * Gives typed access to the views of the fragment_bottle_preference layout: an age range bar, two
 * seek bars with their text labels, and a gender row. Instances come from the inflate overloads or
 * from bind on an existing view. The overloads without a component forward to deprecated versions
 * that pass DataBindingUtil's default component to ViewDataBinding. The constructor assigns every
 * view once and then again under a second name, so two final fields hold each of eight views. Only
 * tvMatchMe has no second name.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;
import com.jaygoo.widget.RangeSeekBar;

public abstract class FragmentBottlePreferenceBinding extends ViewDataBinding {
  @NonNull
  public final RangeSeekBar ageSeekBar;

  @NonNull
  public final SeekBar bottleLiveTimeSeekBar;

  @NonNull
  public final SeekBar bottleMatchTimeSeekBar;

  @NonNull
  public final LinearLayout layoutMatchGender;

  @NonNull
  public final TextView tvAgeRange;

  @NonNull
  public final TextView tvBottleLiveTime;

  @NonNull
  public final TextView tvBottleMatchTimes;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMatchMe;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RangeSeekBar ageRangeBar;

  /**
   * liveTimeBar is the same SeekBar as bottleLiveTimeSeekBar.
   */
  @NonNull
  public final SeekBar liveTimeBar;

  /**
   * matchTimesBar is the same SeekBar as bottleMatchTimeSeekBar.
   */
  @NonNull
  public final SeekBar matchTimesBar;

  /**
   * genderLayout is the same LinearLayout as layoutMatchGender.
   */
  @NonNull
  public final LinearLayout genderLayout;

  /**
   * The four text fields below hold the same objects as tvAgeRange, tvBottleLiveTime,
   * tvBottleMatchTimes and tvGender, in that order.
   */
  @NonNull
  public final TextView ageRangeText;

  @NonNull
  public final TextView liveTimeText;

  @NonNull
  public final TextView matchTimesText;

  @NonNull
  public final TextView genderText;

  protected FragmentBottlePreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RangeSeekBar ageSeekBar, SeekBar bottleLiveTimeSeekBar, SeekBar bottleMatchTimeSeekBar,
      LinearLayout layoutMatchGender, TextView tvAgeRange, TextView tvBottleLiveTime,
      TextView tvBottleMatchTimes, TextView tvGender, TextView tvMatchMe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageSeekBar = ageSeekBar;
    this.bottleLiveTimeSeekBar = bottleLiveTimeSeekBar;
    this.bottleMatchTimeSeekBar = bottleMatchTimeSeekBar;
    this.layoutMatchGender = layoutMatchGender;
    this.tvAgeRange = tvAgeRange;
    this.tvBottleLiveTime = tvBottleLiveTime;
    this.tvBottleMatchTimes = tvBottleMatchTimes;
    this.tvGender = tvGender;
    this.tvMatchMe = tvMatchMe;
    // The second names are filled from the constructor parameters, not from the fields set above,
    // though both hold the same references. Setting a progress value or listener through either
    // name therefore affects the single view behind it.
    this.ageRangeBar = ageSeekBar;
    this.liveTimeBar = bottleLiveTimeSeekBar;
    this.matchTimesBar = bottleMatchTimeSeekBar;
    this.genderLayout = layoutMatchGender;
    this.ageRangeText = tvAgeRange;
    this.liveTimeText = tvBottleLiveTime;
    this.matchTimesText = tvBottleMatchTimes;
    this.genderText = tvGender;
  }

  @NonNull
  public static FragmentBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentBottlePreferenceBinding>inflateInternal(inflater, R.layout.fragment_bottle_preference, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottlePreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload always inflates with no parent, so the returned root must be attached by the
    // caller.
    return ViewDataBinding.<FragmentBottlePreferenceBinding>inflateInternal(inflater, R.layout.fragment_bottle_preference, null, false, component);
  }

  public static FragmentBottlePreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottlePreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from fragment_bottle_preference, so the fields
    // point into that existing view tree.
    return (FragmentBottlePreferenceBinding)bind(component, view, R.layout.fragment_bottle_preference);
  }
}
