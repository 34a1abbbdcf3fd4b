/*
 * Gives typed access to the activity_entrance layout: two clickable TextViews, a CheckBox, a
 * VideoView and a protocol TextView. It also holds the bindable EntranceActivity variable that the
 * subclass turns into click listeners. Callers create the binding through the inflate or bind
 * factories, both keyed by this layout id. They then pass an EntranceActivity to setActivity. The
 * listeners on btnLogin and btnOneKeyLogin are only installed on the next binding pass after that
 * call.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.sneaker.EntranceActivity;
import com.garverix.whisper.R;

public abstract class ActivityEntranceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnOneKeyLogin;

  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final VideoView splashVideoView;

  @NonNull
  public final TextView tvProtocol;

  @Bindable
  protected EntranceActivity mActivity;

  protected ActivityEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, TextView btnOneKeyLogin, CheckBox cbChecked, VideoView splashVideoView,
      TextView tvProtocol) {
    // Each view field is assigned once here and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.cbChecked = cbChecked;
    this.splashVideoView = splashVideoView;
    this.tvProtocol = tvProtocol;
  }

  /**
   * The subclass stores the value, marks the activity dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable EntranceActivity activity);

  @Nullable
  public EntranceActivity getActivity() {
    // Returns what was last set, or null before any setActivity call.
    return mActivity;
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component. When attachToRoot is false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntranceBinding>inflateInternal(inflater, R.layout.activity_entrance, root, attachToRoot, component);
  }

  public static ActivityEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for this layout id. The view must be the root of an inflated
    // activity_entrance layout.
    return (ActivityEntranceBinding)bind(component, view, R.layout.activity_entrance);
  }
}
