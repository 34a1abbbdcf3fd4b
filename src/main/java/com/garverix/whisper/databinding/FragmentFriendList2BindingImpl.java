/*
 * Binds the second friend list layout: a toolbar with an edit icon and title, a refreshable
 * RecyclerView, an IndexBar with its hint text, and an empty-state text. The root RelativeLayout
 * goes to FragmentFriendList2Binding as layoutRoot along with the eight child views, and no
 * variables are declared. The constructor maps the views, attaches this binding to the root and
 * calls invalidateAll. The rebind that follows only clears the dirty flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentFriendList2BindingImpl extends FragmentFriendList2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight ids take slots 1 to 8 and the root slot 0, so mapBindings is given 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivEdit, 2);
        sViewsWithIds.put(R.id.tvText, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.friendList, 5);
        sViewsWithIds.put(R.id.contactIndexBar, 6);
        sViewsWithIds.put(R.id.contactSideBarHint, 7);
        sViewsWithIds.put(R.id.tvEmptyHint, 8);
    }

    /**
     * Starts with all bits set so the new binding reports pending work.
     */
    private long dirtyFlags = -1L;

    public FragmentFriendList2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentFriendList2BindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Slot 0 is passed straight to the base class as layoutRoot. Slot 6 must be an IndexBar
        // and slot 4 a SmartRefreshLayout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (com.callalin.widget.indexbar.widget.IndexBar) bindings[6],
                (android.widget.TextView) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (android.widget.ImageView) bindings[2], (android.widget.RelativeLayout) bindings[0],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4], (android.widget.RelativeLayout) bindings[1],
                (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[3]);
        // Uses the base class field for the root, since this class keeps no copy of its own.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag; requestRebind schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock keeps this read consistent with writes from invalidateAll and
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the rebind only clears the flag, after which hasPendingBindings
            // returns false.
            this.dirtyFlags = 0;
        }
    }
}
