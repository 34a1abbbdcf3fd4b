/*
 * Wires SystemDirPickerActivity's @BindView fields and its @OnClick method to views found in a
 * source view, and clears them again. The constructor looks up each required view by id and casts
 * it where a type is needed. It routes clicks on icon_back and tv_title to onViewClicked through
 * DebouncingOnClickListener. unbind nulls the fields and detaches the listeners, and it may be
 * called only once.
 */
package com.callalin.activities.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garverix.whisper.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemDirPickerActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. It becomes null after unbind.
   */
  private SystemDirPickerActivity target;

  /**
   * The views that receive click listeners are kept so unbind can detach them.
   */
  private View iconBackView;

  private View tvTitleView;

  @UiThread
  public SystemDirPickerActivity_ViewBinding(SystemDirPickerActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is not in the source view. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    iconBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvDirectory = Utils.findRequiredViewAsType(source, R.id.lv_directory, "field 'lvDirectory'", ListView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemDirPickerActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.lvDirectory = null;
    target.rootView = null;
    target.tvState = null;

    // Detaching the listeners stops these views from holding a reference to the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
