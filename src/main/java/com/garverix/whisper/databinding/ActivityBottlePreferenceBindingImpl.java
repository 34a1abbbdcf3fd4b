/*
 * Binding for a layout that includes layout_tool_bar next to a fragment container. The root takes
 * slot 0, the included toolbar binding slot 1 and the container slot 2. The toolbar binding is a
 * contained binding watched as local field 0, so its changes mark this binding dirty.
 * Invalidation, pending checks, execution and the lifecycle owner are all passed on to it as well.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garverix.whisper.R;

public class ActivityBottlePreferenceBindingImpl extends ActivityBottlePreferenceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots. The include under the root at index 0 puts the binding made from
        // layout_tool_bar into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"layout_tool_bar"}
                , new int[]{1}
                , new int[]{R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_fragment, 2);
    }

    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ActivityBottlePreferenceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onToolBarChange(LayoutToolBarBinding toolBar, int fieldId) {
        // Field id 0 means the whole included binding changed, and bit 0x1 records it. Any other
        // field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The toolbar still runs its own bindings, even though this layout binds nothing itself.
        executeBindingsOn(toolBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind. The toolbar is invalidated too, so both bind again.
            dirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    private ActivityBottlePreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the toolbar binding, watched as index 0.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[2]
                , (LayoutToolBarBinding) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the toolbar as a child binding, so its changes reach onFieldChange.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolBarChange((LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on makes the toolbar bind under the same lifecycle as this screen.
        toolBar.setLifecycleOwner(lifecycleOwner);
    }
}
