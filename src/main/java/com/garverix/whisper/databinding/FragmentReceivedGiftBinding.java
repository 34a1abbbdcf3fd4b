/*
 * Gives typed access to the fragment_received_gift layout: two included layouts, each with its own
 * binding, and the RelativeLayout root. The constructor stores the three objects and then stores
 * the same references again under second names. As a result, layoutEmpty and emptyLayout,
 * layoutRecyclerViewWithRefresh and list, and rootLayout and container always point to the same
 * objects. There is no bound variable; the inflate and bind overloads resolve the layout and fill
 * in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public abstract class FragmentReceivedGiftBinding extends ViewDataBinding {
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh;

  @NonNull
  public final RelativeLayout rootLayout;

  // The screens read some of the views above under these names as well.
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  /**
   * Changes made through either name affect the one shared included binding, so code using both
   * names sees the same state.
   */
  @NonNull
  public final LayoutRecyclerViewWithRefreshBinding list;

  @NonNull
  public final RelativeLayout container;

  protected FragmentReceivedGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyBinding layoutEmpty,
      LayoutRecyclerViewWithRefreshBinding layoutRecyclerViewWithRefresh, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.layoutRecyclerViewWithRefresh = layoutRecyclerViewWithRefresh;
    this.rootLayout = rootLayout;
    // Assigned from the constructor parameters rather than from the fields above, but the result
    // is the same reference; changing one assignment means changing its alias to match.
    this.emptyLayout = layoutEmpty;
    this.list = layoutRecyclerViewWithRefresh;
    this.container = rootLayout;
  }

  @NonNull
  public static FragmentReceivedGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceivedGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReceivedGiftBinding>inflateInternal(inflater, R.layout.fragment_received_gift, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReceivedGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceivedGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentReceivedGiftBinding>inflateInternal(inflater, R.layout.fragment_received_gift, null, false, component);
  }

  /**
   * view must be the root of a fragment_received_gift tree; the cast relies on the binding found
   * for it being of this type.
   */
  public static FragmentReceivedGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReceivedGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReceivedGiftBinding)bind(component, view, R.layout.fragment_received_gift);
  }
}
