/*
 * Holds typed references to the visitor screen's back button, title bar, root container and two
 * included layouts, the included layouts being nested binding objects. It also holds the activity
 * that subclasses set through setActivity. Four of these are exposed again under second names that
 * point at the same objects.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.visitor.VisitorActivity;

public abstract class ActivityVisitorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  /**
   * Written by the subclass's setActivity and read when the back button is clicked; it can be
   * null.
   */
  protected VisitorActivity mActivity;

  // The screens read some of the views above under these names as well.
  public final ImageView btnBack;
  public final LayoutRecyclerViewWithRefreshBinding layoutList;
  public final LinearLayout layoutRoot;
  public final LayoutEmptyBinding layoutState;

  /**
   * The nested bindings arrive already built. The aliases are copied from the same parameters; for
   * example, layoutList and layoutRecyclerViewWithRefresh are one object.
   */
  protected ActivityVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LayoutEmptyBinding layoutEmpty,
      LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh, LinearLayout container,
      RelativeLayout layoutTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.layoutRecyclerViewWithRefresh = layoutRecyclerViewWithRefresh;
    this.container = container;
    this.layoutTitleBar = layoutTitleBar;
    this.btnBack = ivBack;
    this.layoutList = layoutRecyclerViewWithRefresh;
    this.layoutRoot = container;
    this.layoutState = layoutEmpty;
  }

  public abstract void setActivity(@Nullable VisitorActivity activity);
}
