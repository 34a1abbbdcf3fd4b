/*
 * Binds the image detail layout: a back ImageView and a zoomable PhotoView, with the PhotoView
 * also reachable under a second field. A bindable activity field is declared here; its setter is
 * left abstract for the concrete subclass. Creation runs through the inflate or bind overloads,
 * which all resolve to the activity_image_detail layout id.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.image.ImageDetailActivity;
import com.garverix.whisper.R;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class ActivityImageDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PhotoView touchImageView;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final PhotoView ivImage;

  /**
   * Null until a subclass stores an activity; getActivity just returns this field.
   */
  @Bindable
  protected ImageDetailActivity mActivity;

  /**
   * ivImage is assigned from the same touchImageView parameter, so both fields hold one PhotoView.
   * A zoom or image change made through either name shows in the other.
   */
  protected ActivityImageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, PhotoView touchImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.touchImageView = touchImageView;
    this.ivImage = touchImageView;
  }

  public abstract void setActivity(@Nullable ImageDetailActivity activity);

  @Nullable
  public ImageDetailActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards to the deprecated overload, which
    // calls inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageDetailBinding>inflateInternal(inflater, R.layout.activity_image_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The tree is inflated without a parent and left unattached, so the caller must add getRoot()
    // to a container.
    return ViewDataBinding.<ActivityImageDetailBinding>inflateInternal(inflater, R.layout.activity_image_detail, null, false, component);
  }

  public static ActivityImageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to ViewDataBinding's bind; the cast assumes the view was inflated from
    // activity_image_detail.
    return (ActivityImageDetailBinding)bind(component, view, R.layout.activity_image_detail);
  }
}
