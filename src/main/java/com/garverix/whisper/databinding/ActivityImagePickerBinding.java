/*
 * Holds the views of the image picker layout: a custom RecyclerView grid, two action containers, a
 * finish button and two text views. It also holds the binding of an included toolbar layout.
 * Nothing is aliased and there are no bindable variables, so the class only carries references for
 * screen code. Instances come from inflate or bind with R.layout.activity_image_picker.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.widget.CustomRecyclerView;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final CustomRecyclerView gvImages;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final RelativeLayout rlAction;

  /**
   * This field holds a LayoutToolBarBinding rather than a View. The toolbar's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutToolBarBinding mBinding0;

  @NonNull
  public final Button tvFinish;

  @NonNull
  public final CustomTextView tvHint;

  @NonNull
  public final CustomTextView tvState;

  /**
   * All seven references come from the subclass in this fixed order and are stored unchanged in
   * final fields.
   */
  protected ActivityImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRecyclerView gvImages, LinearLayout layoutAction, RelativeLayout rlAction,
      LayoutToolBarBinding mBinding0, Button tvFinish, CustomTextView tvHint, CustomTextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvImages = gvImages;
    this.layoutAction = layoutAction;
    this.rlAction = rlAction;
    this.mBinding0 = mBinding0;
    this.tvFinish = tvFinish;
    this.tvHint = tvHint;
    this.tvState = tvState;
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default data binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityImagePickerBinding>inflateInternal(inflater, R.layout.activity_image_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the returned root lacks parent layout params until the
    // caller adds it.
    return ViewDataBinding.<ActivityImagePickerBinding>inflateInternal(inflater, R.layout.activity_image_picker, null, false, component);
  }

  public static ActivityImagePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImagePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view tree inflated from activity_image_picker.
    return (ActivityImagePickerBinding)bind(component, view, R.layout.activity_image_picker);
  }
}
