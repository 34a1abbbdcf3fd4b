/*
 * Gives typed access to the fragment_chat_emoji_pager layout: a TabLayout, a ViewPager and a
 * delete control made of a LinearLayout around an ImageView. Instances are made by inflating the
 * layout or by binding an existing view. The overloads without a component pass DataBindingUtil's
 * default component to deprecated versions, which call ViewDataBinding with
 * R.layout.fragment_chat_emoji_pager. Only the delete container gets a second name.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garverix.whisper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentChatEmojiPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LinearLayout deleteButton;

  protected FragmentChatEmojiPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, LinearLayout layoutDelete, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.layoutDelete = layoutDelete;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    // The alias is taken from layoutDelete, so deleteButton == layoutDelete holds for the life of
    // the binding.
    this.deleteButton = layoutDelete;
  }

  @NonNull
  public static FragmentChatEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root contributes only layout parameters and the view is returned
    // without a parent.
    return ViewDataBinding.<FragmentChatEmojiPagerBinding>inflateInternal(inflater, R.layout.fragment_chat_emoji_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatEmojiPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatEmojiPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root there are no parent layout parameters, and the view is not attached
    // anywhere.
    return ViewDataBinding.<FragmentChatEmojiPagerBinding>inflateInternal(inflater, R.layout.fragment_chat_emoji_pager, null, false, component);
  }

  public static FragmentChatEmojiPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatEmojiPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout, and casts the result of
    // ViewDataBinding.bind to this type.
    return (FragmentChatEmojiPagerBinding)bind(component, view, R.layout.fragment_chat_emoji_pager);
  }
}
