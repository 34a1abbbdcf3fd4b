/*
 * Binds the player layout: a custom player view; a top bar with back button, counter text, and
 * open-with and share buttons; a bottom bar whose control bar holds play, pause and rotate
 * buttons; three mode frame layouts; and a preview recycler view. It declares no bindable
 * variables, so ActivityPlayer2BindingImpl only maps these views and never evaluates expressions.
 * Static inflate and bind methods create the binding for R.layout.activity_player2, and every view
 * is a plain field with no alias.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CustomPlayerView;
import com.garverix.whisper.R;

public abstract class ActivityPlayer2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnOpenWith;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final FrameLayout modeOneLayout;

  @NonNull
  public final FrameLayout modeThreeLayout;

  @NonNull
  public final FrameLayout modeTwoLayout;

  @NonNull
  public final CustomPlayerView playerView;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvCounter;

  /**
   * Parameters come in alphabetical field order, not layout order, so the concrete subclass must
   * pass slots from its bindings array in this exact sequence. Swapping two of the same type, such
   * as btnPause and btnPlay, would still compile but wire up the wrong view.
   */
  protected ActivityPlayer2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBar, ImageView btnBack, ImageView btnOpenWith, ImageView btnPause,
      ImageView btnPlay, ImageView btnRotate, ImageView btnShare, LinearLayout controlBar,
      FrameLayout modeOneLayout, FrameLayout modeThreeLayout, FrameLayout modeTwoLayout,
      CustomPlayerView playerView, RecyclerView previewList, RelativeLayout topBar,
      TextView tvCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnOpenWith = btnOpenWith;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnRotate = btnRotate;
    this.btnShare = btnShare;
    this.controlBar = controlBar;
    this.modeOneLayout = modeOneLayout;
    this.modeThreeLayout = modeThreeLayout;
    this.modeTwoLayout = modeTwoLayout;
    this.playerView = playerView;
    this.previewList = previewList;
    this.topBar = topBar;
    this.tvCounter = tvCounter;
  }

  @NonNull
  public static ActivityPlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Names R.layout.activity_player2. The library builds the concrete binding for that layout,
    // and it is cast here.
    return ViewDataBinding.<ActivityPlayer2Binding>inflateInternal(inflater, R.layout.activity_player2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the root itself.
    return ViewDataBinding.<ActivityPlayer2Binding>inflateInternal(inflater, R.layout.activity_player2, null, false, component);
  }

  public static ActivityPlayer2Binding bind(@NonNull View view) {
    // Uses the default component. The view should be the root of a tree inflated from
    // activity_player2.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayer2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlayer2Binding)bind(component, view, R.layout.activity_player2);
  }
}
