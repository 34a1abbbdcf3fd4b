/*
 * Binds the nickname editing screen: mapBindings fills a 3-slot array once, the edit text and
 * included toolbar binding from it go to the base class, and the toolbar is registered as
 * contained. mDirtyFlags, guarded by this, is set by invalidateAll and by toolbar field changes,
 * and cleared by executeBindings before it runs the toolbar's bindings. Invalidation, pending
 * checks and the lifecycle owner are all shared with the toolbar.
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

public class ActivityNicknameEditBindingImpl extends ActivityNicknameEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: root 0, the toolbar include at 1 and the edit text at 2, mapped from
        // R.id.etNickname.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{1}, new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etNickname, 2);
    }

    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a toolbar field change and 0x2 a full invalidation. It starts with all bits
     * set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityNicknameEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityNicknameEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives one observer id, 0, which onFieldChange routes to the toolbar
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
        // Invalidating the toolbar as well means one call refreshes both layouts.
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
        // Pending toolbar work counts as pending here, even when this binding's own flags are 0.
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
        // Only fieldId 0 sets bit 0x1 and reports the change as handled; other ids return false
        // and leave the flags alone.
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
        // Runs the toolbar's bindings after the flags are cleared, so a change flagged meanwhile
        // waits for the next pass.
        executeBindingsOn(mBinding0);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar on the same lifecycle owner as this binding.
        mBinding0.setLifecycleOwner(lifecycleOwner);
    }

}
