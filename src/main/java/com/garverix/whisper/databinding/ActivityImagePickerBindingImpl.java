/*
 * Binds the image picker screen's layout once and keeps an included toolbar layout in step with
 * it. At construction, mapBindings walks the view tree and fills an 8-slot array; its entries are
 * cast and handed to the base class, and the toolbar is registered as a contained binding. No
 * variables are bound. The only tracked state is mDirtyFlags, guarded by this: invalidateAll and
 * toolbar field changes set it, and executeBindings clears it before running the toolbar's
 * bindings. Invalidation, pending checks and the lifecycle owner are all passed on to the
 * contained binding.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalin.widget.CustomRecyclerView;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class ActivityImagePickerBindingImpl extends ActivityImagePickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array size of 8 covers root slot 0 and slots 1 to 7; the toolbar include takes slot
        // 1 under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_tool_bar"}, new int[]{1}, new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. For example, R.id.gv_images goes to slot
        // 2, which the constructor casts to CustomRecyclerView.
        sViewsWithIds.put(R.id.gv_images, 2);
        sViewsWithIds.put(R.id.tv_state, 3);
        sViewsWithIds.put(R.id.layout_action, 4);
        sViewsWithIds.put(R.id.rl_action, 5);
        sViewsWithIds.put(R.id.tv_hint, 6);
        sViewsWithIds.put(R.id.tv_finish, 7);
    }

    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 marks a toolbar field change and 0x2 a full invalidation. It starts with all bits
     * set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityImagePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityImagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observer id 0, which onFieldChange sends to the toolbar
        // handler.
        super(bindingComponent, root, 1, (CustomRecyclerView) bindings[2], (LinearLayout) bindings[4], (RelativeLayout) bindings[5], (LayoutToolBarBinding) bindings[1], (Button) bindings[7], (CustomTextView) bindings[6], (CustomTextView) bindings[3]);
        mboundView0 = (RelativeLayout) bindings[0];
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
        // Invalidating the contained binding as well lets one call refresh both this layout and
        // the toolbar.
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
        // Pending work in the contained binding counts as pending here, even when this binding's
        // own flags are 0.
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
        // Flags are cleared before the contained binding runs, so a toolbar change flagged during
        // this run stays pending for the next pass.
        executeBindingsOn(mBinding0);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the contained binding on the same lifecycle owner as this one.
        mBinding0.setLifecycleOwner(lifecycleOwner);
    }

}
