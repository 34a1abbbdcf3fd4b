/*
 * Binds the activity_camera layout: two TypeButtons, a Button, a CameraView and two ImageViews.
 * Each of these is stored under a descriptive name and again under a one-letter name. Static
 * factories inflate the layout or attach to an existing view by layout id, and the protected
 * constructor, called by the subclass they create, sets all twelve final fields from six
 * arguments.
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

import com.callalin.widget.TypeButton;
import com.garverix.whisper.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final TypeButton btnOK;

  @NonNull
  public final TypeButton btnReturn;

  @NonNull
  public final Button btnTake;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageSwitch;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final TypeButton a;

  @NonNull
  public final TypeButton b;

  @NonNull
  public final Button c;

  @NonNull
  public final CameraView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypeButton btnOK, TypeButton btnReturn, Button btnTake, CameraView camera,
      ImageView imagePreview, ImageView imageSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.btnReturn = btnReturn;
    this.btnTake = btnTake;
    this.camera = camera;
    this.imagePreview = imagePreview;
    this.imageSwitch = imageSwitch;
    // a through f receive the same six arguments as btnOK, btnReturn, btnTake, camera,
    // imagePreview and imageSwitch, in that order. For example, a and btnOK are one TypeButton,
    // and d and camera are one CameraView.
    this.a = btnOK;
    this.b = btnReturn;
    this.c = btnTake;
    this.d = camera;
    this.e = imagePreview;
    this.f = imageSwitch;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_camera; when attachToRoot is true, root must be non-null to receive the
    // view.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller attaches the returned root view.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that was inflated from activity_camera, then
    // casts it to this type.
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
