/*
 * Binds the lock settings screen's layout. mapBindings fills an 11-slot array once; views and the
 * included toolbar binding from it go to the base class, and two more included layouts in slots 2
 * and 3 are bound directly from their views. mDirtyFlags, guarded by this, is set by invalidateAll
 * and by toolbar field changes, then cleared by executeBindings, which goes on to run the
 * contained toolbar binding. The toolbar also receives this binding's invalidation, pending checks
 * and lifecycle owner, while the two directly bound layouts are only held in fields.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class ActivityLockSettingBindingImpl extends ActivityLockSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The toolbar include takes slot 4 under root slot 0, and ids fill slots 5 to 10; slots 1
        // to 3 are reached through layout tags instead.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{4}, new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_pattern, 5);
        sViewsWithIds.put(R.id.tv_pattern_state, 6);
        sViewsWithIds.put(R.id.iv_arrow_pattern, 7);
        sViewsWithIds.put(R.id.layout_fingerprint, 8);
        sViewsWithIds.put(R.id.tv_finger_state, 9);
        sViewsWithIds.put(R.id.iv_arrow_finger, 10);
    }

    private final LinearLayout mboundView0;
    private final LayoutMiniHomeBinding mboundView2;
    private final LayoutMiniLockBinding mboundView3;
    /**
     * Bit 0x1 marks a toolbar field change and 0x2 a full invalidation. It starts with all bits
     * set until invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLockSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityLockSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives one observer id, 0, which onFieldChange routes to the toolbar
        // handler.
        super(bindingComponent, root, 1, (ImageView) bindings[10], (ImageView) bindings[7], (LinearLayout) bindings[1], (RelativeLayout) bindings[8], (RelativeLayout) bindings[5], (LayoutToolBarBinding) bindings[4], (CustomTextView) bindings[9], (CustomTextView) bindings[6]);
        // The tag only let mapBindings locate llContent in slot 1; it is cleared like the root's.
        this.llContent.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // A missing view in slot 2 or 3 leaves the matching field null instead of calling bind
        // with null. These bindings are held only here, so rebinding this layout does not rebind
        // them.
        this.mboundView2 = bindings[2] != null ? LayoutMiniHomeBinding.bind((View) bindings[2]) : null;
        this.mboundView3 = bindings[3] != null ? LayoutMiniLockBinding.bind((View) bindings[3]) : null;
        setContainedBinding(this.mBinding0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Passing the invalidation on means one call refreshes both this layout and the toolbar.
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
        // The toolbar's pending work counts as pending here even when this binding's own flags are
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

    /**
     * Only fieldId 0 sets bit 0x1 and reports the change as handled; any other id returns false
     * and leaves the flags unchanged.
     */
    private boolean onToolBarFieldChange(LayoutToolBarBinding ToolBar, int fieldId) {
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
        // Runs the toolbar's pending bindings within this pass, after the flags are already
        // cleared.
        executeBindingsOn(mBinding0);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar on the same lifecycle owner as this binding.
        mBinding0.setLifecycleOwner(lifecycleOwner);
    }

}
