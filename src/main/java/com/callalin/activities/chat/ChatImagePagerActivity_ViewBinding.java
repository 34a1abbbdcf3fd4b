/*
 * Binds ChatImagePagerActivity's back image, recycler view and more-pictures image through Butter
 * Knife. Each is an optional lookup, so its field stays null if the view is missing. No listeners
 * are attached, so unbind only nulls the three fields after its once-only check.
 */
package com.callalin.activities.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ChatImagePagerActivity_ViewBinding implements Unbinder {
  private ChatImagePagerActivity target;

  @UiThread
  public ChatImagePagerActivity_ViewBinding(ChatImagePagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findOptionalViewAsType(source, 2131296734, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, 2131297081, "field 'recyclerView'", RecyclerView.class);
    target.ivMorePictures = Utils.findOptionalViewAsType(source, 2131296765, "field 'ivMorePictures'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind throw instead of doing nothing.
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.ivMorePictures = null;
  }
}
