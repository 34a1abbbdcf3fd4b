/*
 * Binds the moments preview screen's layout: mapBindings fills a 5-slot array once, and the back
 * button, root and title bar layouts, recycler view and indicator text go to the base class. No
 * variables or includes exist, so mDirtyFlags holds one bit that invalidateAll sets and
 * executeBindings clears.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class ActivityMomentsPreviewBindingImpl extends ActivityMomentsPreviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes; the 5 slots are root slot 0 plus the four id-mapped views below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layoutTitleBar, 2);
        sViewsWithIds.put(R.id.tvIndicator, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
    }

    /**
     * All bits are set at first until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMomentsPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMomentsPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root slot 0 is passed as a RelativeLayout, as is the title bar in slot 2;
        // localFieldCount 0 means nothing is observed.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[0], (RelativeLayout) bindings[2], (RecyclerView) bindings[1], (CustomTextView) bindings[3]);
        // The tag served only for mapBindings to find the root, so it is cleared afterwards.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Stores nothing and returns true for every variableId.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, resetting the flag completes the rebind, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

}
