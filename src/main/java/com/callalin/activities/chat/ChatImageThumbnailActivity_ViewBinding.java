/*
 * Binds ChatImageThumbnailActivity's back image and recycler view through Butter Knife as optional
 * lookups, so either field stays null if its view is absent. There are no listeners to detach, so
 * unbind just nulls both fields, and only the first call succeeds.
 */
package com.callalin.activities.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ChatImageThumbnailActivity_ViewBinding implements Unbinder {
  private ChatImageThumbnailActivity target;

  @UiThread
  public ChatImageThumbnailActivity_ViewBinding(ChatImageThumbnailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findOptionalViewAsType(source, 2131296734, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, 2131297081, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageThumbnailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
  }
}
