/*
 * Gives typed access to the button, image and hint text of the SD-card write layout, and inflates
 * or binds R.layout.activity_request_sdcard_write. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call the ViewDataBinding
 * helpers. Each of the three views is exposed through two final fields that the constructor fills
 * from the same argument.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityRequestSdcardWriteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CustomTextView tvHint;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final Button a;

  /**
   * Holds the same ImageView object as ivImage.
   */
  @NonNull
  public final ImageView b;

  /**
   * Holds the same CustomTextView object as tvHint.
   */
  @NonNull
  public final CustomTextView c;

  /**
   * Fills btnOk and a, ivImage and b, and tvHint and c from the same three arguments. Because all
   * six fields are final, each pair refers to one view for the binding's whole life.
   */
  protected ActivityRequestSdcardWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, ImageView ivImage, CustomTextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.ivImage = ivImage;
    this.tvHint = tvHint;
    this.a = btnOk;
    this.b = ivImage;
    this.c = tvHint;
  }

  @NonNull
  public static ActivityRequestSdcardWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestSdcardWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ActivityRequestSdcardWriteBinding>inflateInternal(inflater, R.layout.activity_request_sdcard_write, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestSdcardWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestSdcardWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the inflated tree is returned detached.
    return ViewDataBinding.<ActivityRequestSdcardWriteBinding>inflateInternal(inflater, R.layout.activity_request_sdcard_write, null, false, component);
  }

  public static ActivityRequestSdcardWriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestSdcardWriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of activity_request_sdcard_write.
    return (ActivityRequestSdcardWriteBinding)bind(component, view, R.layout.activity_request_sdcard_write);
  }
}
