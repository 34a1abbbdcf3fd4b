/*
 * Binds the received-gift fragment layout, whose root RelativeLayout holds two included
 * sub-layouts: one for an empty state and one for a refreshable list. The constructor maps the
 * view tree once, wraps each include in its own child binding, then schedules a first pass. There
 * are no variables, so every pass only clears the dirty flags.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentReceivedGiftBindingImpl extends FragmentReceivedGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Included layouts are found by id. The refresh-list include takes binding slot 1 and the
        // empty-state include takes slot 2, which leaves slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_recycler_view_with_refresh, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
    }
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to the single rebind bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentReceivedGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentReceivedGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An include is wrapped only when mapBindings found its view. If a slot is empty, null is
        // passed for that child binding instead of failing.
        super(bindingComponent, root, 0
            , bindings[2] != null ? LayoutEmptyBinding.bind((View) bindings[2]) : null
            , bindings[1] != null ? LayoutRecyclerViewWithRefreshBinding.bind((View) bindings[1]) : null
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        // Links this binding to its root view so the library can later return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids are handled, so nothing is stored and the call returns true whatever
            // id is passed.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
