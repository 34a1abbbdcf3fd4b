/*
 * Gives typed access to the fragment_emoji layout: a RecyclerView, a SmartRefreshLayout and an
 * empty-state text view. Instances come from the inflate overloads or from bind on an existing
 * view. The overloads without a component pass DataBindingUtil's default component to deprecated
 * versions calling ViewDataBinding with R.layout.fragment_emoji. The list and the empty text also
 * get second names.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentEmojiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView emojiRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmptyHint;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tvTip is the same TextView as tvEmptyHint. Showing or hiding either name toggles the one
   * empty-state view.
   */
  @NonNull
  public final TextView tvTip;

  protected FragmentEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView emojiRecyclerView, SmartRefreshLayout refreshLayout, TextView tvEmptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiRecyclerView = emojiRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEmptyHint = tvEmptyHint;
    this.recyclerView = emojiRecyclerView;
    // Both second names are final and copied from the constructor arguments, so they can never
    // point at different views from their first names.
    this.tvTip = tvEmptyHint;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is returned detached and root affects only its layout
    // parameters.
    return ViewDataBinding.<FragmentEmojiBinding>inflateInternal(inflater, R.layout.fragment_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root has to be attached by the caller.
    return ViewDataBinding.<FragmentEmojiBinding>inflateInternal(inflater, R.layout.fragment_emoji, null, false, component);
  }

  public static FragmentEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing fragment_emoji view instead of inflating a new one.
    return (FragmentEmojiBinding)bind(component, view, R.layout.fragment_emoji);
  }
}
