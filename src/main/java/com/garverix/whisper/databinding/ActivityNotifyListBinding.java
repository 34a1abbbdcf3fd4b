/*
 * Binds the notification list layout. It holds a title bar with a back image and title text, an
 * included empty-state layout, and an included recycler view with refresh. Besides the views, it
 * carries one bindable variable, the notification list screen. The concrete subclass sets it
 * through setActivity, and getActivity reads the stored field back. Static inflate and bind
 * methods create instances for R.layout.activity_notify_list.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.notification.NotificationListActivity;
import com.garverix.whisper.R;

public abstract class ActivityNotifyListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final TextView tvTitle;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutList;

  /**
   * Read by getActivity. Like any object field, it is null until something assigns it.
   */
  @Bindable
  protected NotificationListActivity activity;

  protected ActivityNotifyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LayoutEmptyBinding layoutEmpty,
      LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh, LinearLayout layoutRoot,
      RelativeLayout layoutTitleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.layoutRecyclerViewWithRefresh = layoutRecyclerViewWithRefresh;
    this.layoutRoot = layoutRoot;
    this.layoutTitleBar = layoutTitleBar;
    this.tvTitle = tvTitle;
    // layoutList is assigned the same included binding as layoutRecyclerViewWithRefresh, so both
    // fields reach one set of list views.
    this.layoutList = layoutRecyclerViewWithRefresh;
  }

  /**
   * Abstract: the concrete subclass supplies the body, so how a null activity is handled depends
   * on it.
   */
  public abstract void setActivity(@Nullable NotificationListActivity activity);

  @Nullable
  public NotificationListActivity getActivity() {
    // Returns the bindable field directly, so it shows whatever value is currently stored there,
    // including null.
    return activity;
  }

  /** Same as {@link #setActivity}; the screen calls the setter under this name. */
  public void b(@Nullable NotificationListActivity activity) {
    setActivity(activity);
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_notify_list. With attachToRoot true the tree is added to root;
    // with false, root only lends layout parameters.
    return ViewDataBinding.<ActivityNotifyListBinding>inflateInternal(inflater, R.layout.activity_notify_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotifyListBinding>inflateInternal(inflater, R.layout.activity_notify_list, null, false, component);
  }

  public static ActivityNotifyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifyListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNotifyListBinding)bind(component, view, R.layout.activity_notify_list);
  }
}
