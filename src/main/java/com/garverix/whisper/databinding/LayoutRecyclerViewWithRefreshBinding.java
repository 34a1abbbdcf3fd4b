/*
 * Binds layout_recycler_view_with_refresh, whose root is a SmartRefreshLayout wrapping one
 * RecyclerView. bind finds the list by id and takes the refresh container from the root itself.
 * The extra fields are aliases for the same two objects, so refresher and refreshLayout are the
 * root, and recyclerView and list are dataList. A change made through any alias shows through all
 * the others.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garverix.whisper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutRecyclerViewWithRefreshBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView list;

  /**
   * Only the two primary views come in, and each alias is copied from them, so the aliases always
   * match.
   */
  private LayoutRecyclerViewWithRefreshBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView dataList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.refreshLayout = refreshLayout;
    this.refresher = refreshLayout;
    this.recyclerView = dataList;
    this.list = dataList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerViewWithRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerViewWithRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false only gives the root LayoutParams. addView does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycler_view_with_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerViewWithRefreshBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The RecyclerView is the only child looked up, so a break here always reports dataList.
    missingId: {
      id = R.id.dataList;
      RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      // The refresh container is the root, so no id is recorded for it. A root of any other class
      // throws ClassCastException here and again in the constructor call below.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new LayoutRecyclerViewWithRefreshBinding((SmartRefreshLayout) rootView, dataList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
