/*
 * Binds the motto editing screen: mapBindings fills a 3-slot array once, and the edit text and
 * included toolbar binding from it go to the base class, with the toolbar registered as contained.
 * mDirtyFlags, guarded by this, is set by invalidateAll and by toolbar field changes and cleared
 * by executeBindings, which then runs the toolbar's bindings. The toolbar also shares this
 * binding's invalidation, pending checks and lifecycle owner.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garverix.whisper.R;

public class ActivityMottoEditBindingImpl extends ActivityMottoEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: root 0, the toolbar include at 1 and the edit text at 2, mapped from
        // R.id.etMott.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{1}, new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etMott, 2);
    }

    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a toolbar field change and 0x2 a full invalidation. It starts with all bits
     * set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMottoEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMottoEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observer id 0, which onFieldChange sends to the toolbar
        // handler.
        super(bindingComponent, root, 1, (EditText) bindings[2], (LayoutToolBarBinding) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setContainedBinding(mBinding0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The toolbar is invalidated too, so one call refreshes both layouts.
        mBinding0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending work makes this binding report pending, even with its own flags at
        // 0.
        if (mBinding0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolBarFieldChange((LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolBarFieldChange(LayoutToolBarBinding ToolBar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id is declined without touching
        // the flags.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The toolbar's bindings run after the flags are cleared, so a change flagged during this
        // call stays pending.
        executeBindingsOn(mBinding0);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar follows the same lifecycle owner as this binding.
        mBinding0.setLifecycleOwner(lifecycleOwner);
    }

}
