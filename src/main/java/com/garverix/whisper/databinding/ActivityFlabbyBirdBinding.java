/*
 * Gives typed access to the activity_flabby_bird layout's ImageView birdView and GameView
 * gameView, and provides factories that create the binding. The inflate overloads pass this layout
 * id to ViewDataBinding.inflateInternal, either under a given parent or with none. The bind
 * overloads look up or create the binding for a view that is already inflated. Each result is cast
 * to this type, and the two view fields are fixed at construction.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.disguise.GameView;
import com.garverix.whisper.R;

public abstract class ActivityFlabbyBirdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView birdView;

  @NonNull
  public final GameView gameView;

  protected ActivityFlabbyBirdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView birdView, GameView gameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birdView = birdView;
    this.gameView = gameView;
  }

  @NonNull
  public static ActivityFlabbyBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component. With attachToRoot false, root only lends
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFlabbyBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFlabbyBirdBinding>inflateInternal(inflater, R.layout.activity_flabby_bird, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFlabbyBirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes take effect only once the view is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFlabbyBirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFlabbyBirdBinding>inflateInternal(inflater, R.layout.activity_flabby_bird, null, false, component);
  }

  public static ActivityFlabbyBirdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFlabbyBirdBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for this layout id. The view must be the root inflated
    // from activity_flabby_bird.
    return (ActivityFlabbyBirdBinding)bind(component, view, R.layout.activity_flabby_bird);
  }
}
