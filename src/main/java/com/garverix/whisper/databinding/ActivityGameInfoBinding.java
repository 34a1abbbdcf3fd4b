/*
 * Holds the three views of the game info layout and offers the standard inflate and bind entry
 * points for it. No bindable variables are declared, so the binding carries views only. The
 * constructor also stores the progress button and the info text under a second name each, and
 * those fields refer to the same objects.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import com.garverix.whisper.R;

public abstract class ActivityGameInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final CircularProgressButton tvEnterGame;

  @NonNull
  public final TextView tvInfo;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final CircularProgressButton btnEnter;

  @NonNull
  public final TextView tvHint;

  /**
   * The subclass supplies the views in this fixed order: the container, the progress button, then
   * the text view.
   */
  protected ActivityGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutInfo, CircularProgressButton tvEnterGame, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInfo = layoutInfo;
    this.tvEnterGame = tvEnterGame;
    this.tvInfo = tvInfo;
    // btnEnter and tvEnterGame are one CircularProgressButton, and tvHint and tvInfo are one
    // TextView. Setting a click listener through either name replaces the same listener.
    this.btnEnter = tvEnterGame;
    this.tvHint = tvInfo;
  }

  @NonNull
  public static ActivityGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; all inflate overloads resolve to inflateInternal
    // with R.layout.activity_game_info.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGameInfoBinding>inflateInternal(inflater, R.layout.activity_game_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as parent with attachToRoot false yields an unattached root that the caller
    // must add to a window or container.
    return ViewDataBinding.<ActivityGameInfoBinding>inflateInternal(inflater, R.layout.activity_game_info, null, false, component);
  }

  public static ActivityGameInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree from activity_game_info; the cast relies on the view having come
    // from that layout.
    return (ActivityGameInfoBinding)bind(component, view, R.layout.activity_game_info);
  }
}
