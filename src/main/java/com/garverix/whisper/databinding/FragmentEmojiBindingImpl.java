/*
 * Binds the emoji grid layout: a SmartRefreshLayout holding a RecyclerView, plus an empty-state
 * TextView, under a RelativeLayout root. FragmentEmojiBinding receives these views, and no
 * variables are declared. Construction maps the views, attaches this binding to the root and
 * requests a rebind that only clears the dirty flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentEmojiBindingImpl extends FragmentEmojiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // refreshLayout, emojiRecyclerView and tvEmptyHint take slots 1 to 3; with the root at
        // slot 0, mapBindings is given 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.emojiRecyclerView, 2);
        sViewsWithIds.put(R.id.tvEmptyHint, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * All bits are set from construction, so hasPendingBindings is true until the first rebind.
     */
    private long dirtyFlags = -1L;

    public FragmentEmojiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentEmojiBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The base constructor takes the views in its own order: the RecyclerView at slot 2 first,
        // then the refresh layout at slot 1, then the text at slot 3.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1], (android.widget.TextView) bindings[3]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only flag in use and schedules executeBindings through requestRebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, means a rebind is still due.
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
            // With no expressions, a rebind only resets the flag and ends the pending state.
            this.dirtyFlags = 0;
        }
    }
}
