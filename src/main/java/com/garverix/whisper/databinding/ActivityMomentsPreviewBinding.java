/*
 * Holds typed references to the views of the moments preview layout, which has a back image, a
 * title bar, a recycler view and an indicator text. It also offers static inflate and bind entry
 * points, and all of them end in the data binding library's lookup for that layout. The class is
 * abstract, so callers get a concrete subclass from inflate or bind and never call the constructor
 * directly. Three of the views can be reached through two fields each, and both fields of a pair
 * are filled from the same constructor argument.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public abstract class ActivityMomentsPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView tvIndicator;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final CustomTextView positionText;

  /**
   * Each alias takes the same parameter as its partner, so ivBack and backButton, rootLayout and
   * layoutRoot, and tvIndicator and positionText always name one view object. Assigning a
   * different argument to only one of them would split the pair.
   */
  protected ActivityMomentsPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RelativeLayout rootLayout, RelativeLayout layoutTitleBar,
      RecyclerView recyclerView, CustomTextView tvIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.layoutTitleBar = layoutTitleBar;
    this.recyclerView = recyclerView;
    this.tvIndicator = tvIndicator;
    this.backButton = ivBack;
    this.layoutRoot = rootLayout;
    this.positionText = tvIndicator;
  }

  @NonNull
  public static ActivityMomentsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the library's default component, so this overload behaves like the four-argument one
    // with no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<ActivityMomentsPreviewBinding>inflateInternal(inflater, R.layout.activity_moments_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentsPreviewBinding>inflateInternal(inflater, R.layout.activity_moments_preview, null, false, component);
  }

  public static ActivityMomentsPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentsPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a tree inflated from activity_moments_preview, and the
    // library's result is cast to this type.
    return (ActivityMomentsPreviewBinding)bind(component, view, R.layout.activity_moments_preview);
  }
}
