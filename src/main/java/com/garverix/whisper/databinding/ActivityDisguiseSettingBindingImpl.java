/*
 * Concrete binding for the disguise setting layout, which includes a layout_tool_bar. The
 * constructor maps a three-slot array: slot 0 is the root, slot 1 is the included toolbar binding
 * and slot 2 is the Switch. It registers the toolbar as a contained binding and local field 0.
 * Every state operation is forwarded to the child: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings. Bit 0x1 records a change of the toolbar and bit 0x2 a
 * full invalidate. No views of this layout itself are ever updated.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityDisguiseSettingBindingImpl extends ActivityDisguiseSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 3 is the slot count. setIncludes(0, ...) states that the include sits directly under
        // slot 0 and that its binding of layout_tool_bar goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"layout_tool_bar"},
            new int[] {1},
            new int[] {R.layout.layout_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The Switch takes slot 2 because slot 1 is already taken by the include.
        sViewsWithIds.put(R.id.tv_switch, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.garverix.whisper.databinding.LayoutToolBarBinding mboundView1;

    /**
     * All bits are set at start; invalidateAll in the constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityDisguiseSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDisguiseSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The local field count of 1 is the toolbar binding, observed as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Switch) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garverix.whisper.databinding.LayoutToolBarBinding) bindings[1];
        // Registers the toolbar as a contained binding, so the toolbar's change notices reach
        // onFieldChange with local field id 0.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well; otherwise its views would keep stale values after the
        // parent's full invalidate.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work also counts as pending for the parent.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes with the same lifecycle as the
        // parent.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView1((com.garverix.whisper.databinding.LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(com.garverix.whisper.databinding.LayoutToolBarBinding MboundView1, int fieldId) {
        // Only a whole-object change (BR._all) of the toolbar sets bit 0x1 and returns true. Any
        // other field id returns false.
        if (fieldId == com.garverix.whisper.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.mboundView1);
    }
    // Listener Stub Implementations
    /* flag mapping
        flag 0 (0x1L): mboundView1
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
