/*
 * Gives typed access to the activity_emoji_pager layout's back ImageView, ViewPager and TabLayout,
 * and provides the factory methods that create the binding. Inflation passes this layout id to
 * ViewDataBinding.inflateInternal, and bind() looks up the binding by layout id. Both paths reach
 * ActivityEmojiPagerBindingImpl, which maps the views and passes them to the constructor here in
 * the order ivBack, pager, tabs. The layout declares no variables, so only view references are
 * held.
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
import androidx.viewpager.widget.ViewPager;

import com.garverix.whisper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityEmojiPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  protected ActivityEmojiPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ViewPager pager, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.pager = pager;
    this.tabs = tabs;
  }

  @NonNull
  public static ActivityEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmojiPagerBinding>inflateInternal(inflater, R.layout.activity_emoji_pager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmojiPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until the view is
    // attached somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmojiPagerBinding>inflateInternal(inflater, R.layout.activity_emoji_pager, null, false, component);
  }

  public static ActivityEmojiPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmojiPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for this layout id. The view must be the root of an
    // inflated activity_emoji_pager layout.
    return (ActivityEmojiPagerBinding)bind(component, view, R.layout.activity_emoji_pager);
  }
}
