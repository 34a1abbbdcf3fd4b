/*
 * Gives typed access to the single RecyclerView in the fragment_chat_emoji layout, under two
 * names. Instances are created through the inflate overloads or through bind on an existing view.
 * The overloads without a component forward to deprecated versions that pass DataBindingUtil's
 * default component on to ViewDataBinding's inflateInternal or bind.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class FragmentChatEmojiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView emojiList;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentChatEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView emojiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiList = emojiList;
    // recyclerView and emojiList hold the same RecyclerView. Setting an adapter through either
    // name replaces the adapter seen through the other.
    this.recyclerView = emojiList;
  }

  @NonNull
  public static FragmentChatEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters. The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentChatEmojiBinding>inflateInternal(inflater, R.layout.fragment_chat_emoji, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<FragmentChatEmojiBinding>inflateInternal(inflater, R.layout.fragment_chat_emoji, null, false, component);
  }

  public static FragmentChatEmojiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated fragment_chat_emoji view instead of creating a new one.
    return (FragmentChatEmojiBinding)bind(component, view, R.layout.fragment_chat_emoji);
  }
}
