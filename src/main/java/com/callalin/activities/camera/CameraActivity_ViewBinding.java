/*
 * Binds CameraActivity's views through Butter Knife. The constructor assigns the camera view and
 * the preview image as optional fields. It then finds the switch, return, take and OK views, casts
 * each into its field and sends all four clicks to a single onViewClicked(View), which tells them
 * apart by the view passed in. Each clickable view is also kept in this binding so that unbind can
 * detach its listener after nulling the activity's fields. unbind throws if it is called twice.
 */
package com.callalin.activities.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.otaliastudios.cameraview.CameraView;
import com.callalin.widget.TypeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View switchView;

  private View returnView;

  private View takeView;

  private View okView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the layout has no such view, instead of
    // failing.
    target.cameraView = Utils.findOptionalViewAsType(source, 2131296460, "field 'cameraView'", CameraView.class);
    view = source.findViewById(2131296704);
    // castView checks the found view against the requested class and names the field in its error
    // if the two do not match.
    target.imageSwitch = Utils.castView(view, 2131296704, "field 'imageSwitch'", ImageView.class);
    this.switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imagePreview = Utils.findOptionalViewAsType(source, 2131296702, "field 'imagePreview'", ImageView.class);
    view = source.findViewById(2131296447);
    target.btnReturn = Utils.castView(view, 2131296447, "field 'btnReturn'", TypeButton.class);
    returnView = view;
    // Each listener passes the clicked view v, so the shared handler can work out which button
    // fired.
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = source.findViewById(2131296450);
    target.btnTake = Utils.castView(view, 2131296450, "field 'btnTake'", Button.class);
    takeView = view;
    takeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = source.findViewById(2131296445);
    target.btnOK = Utils.castView(view, 2131296445, "field 'btnOK'", TypeButton.class);
    okView = view;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else marks the binding as used up for the check above.
    this.target = null;

    target.cameraView = null;
    target.imageSwitch = null;
    target.imagePreview = null;
    target.btnReturn = null;
    target.btnTake = null;
    target.btnOK = null;

    // All four listeners captured the activity, so clearing them stops the views from keeping it
    // reachable.
    this.switchView.setOnClickListener(null);
    this.switchView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    takeView.setOnClickListener(null);
    takeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
