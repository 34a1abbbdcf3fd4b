/*
 * Holds the views of the dialog_daily_sign layout: a close image, a RecyclerView, three text views
 * and a button. Three of them are also stored under a second name: btnClose is ivClose, rvDays is
 * signList and btnSign is tvSign. Instances come from inflate, which builds the tree from the
 * layout, or from bind, which wraps an existing tree.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garverix.whisper.R;

public abstract class DialogDailySignBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView signList;

  @NonNull
  public final TextView tvDailySign;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final Button tvSign;

  @NonNull
  public final TextView tvSignState;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final Button btnSign;

  protected DialogDailySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView signList, TextView tvDailySign, TextView tvHint, Button tvSign,
      TextView tvSignState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.signList = signList;
    this.tvDailySign = tvDailySign;
    this.tvHint = tvHint;
    this.tvSign = tvSign;
    this.tvSignState = tvSignState;
    // Each alias is set from the same parameter as its original, so both fields hold one object. A
    // listener attached through btnClose therefore acts on ivClose.
    this.btnClose = ivClose;
    this.rvDays = signList;
    this.btnSign = tvSign;
  }

  @NonNull
  public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and attachToRoot decides whether the tree is added to
    // root.
    return ViewDataBinding.<DialogDailySignBinding>inflateInternal(inflater, R.layout.dialog_daily_sign, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDailySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false create the tree detached, with no parent.
    return ViewDataBinding.<DialogDailySignBinding>inflateInternal(inflater, R.layout.dialog_daily_sign, null, false, component);
  }

  public static DialogDailySignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDailySignBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view already inflated from dialog_daily_sign; the cast narrows the library's
    // base binding type.
    return (DialogDailySignBinding)bind(component, view, R.layout.dialog_daily_sign);
  }
}
