/*
 * Connects a layout that includes a separate tool bar binding and a recycler view. It keeps the
 * included binding in step with this one. Invalidation, the pending check, the lifecycle owner and
 * binding passes are all passed on to the tool bar binding, and a change reported by the tool bar
 * sets flag 0x1 here. This binding has no variables and writes nothing to views itself. Its pass
 * clears its own flags, then runs the tool bar's pending bindings.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.BR;
import com.garverix.whisper.R;

public class ActivityChangeIconBindingImpl extends ActivityChangeIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included-layout table is sized to the 3 slots of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The tool bar include sits inside the view at slot 0, and its binding is stored in slot
        // 1.
        sIncludes.setIncludes(0
            , new String[] {"layout_tool_bar"}
            , new int[] {1}
            , new int[] { com.garverix.whisper.R.layout.layout_tool_bar});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the recycler view. Slot 0, the root, is found by its tag.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // State
    private long dirtyFlags = -1L;

    public ActivityChangeIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChangeIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local field 0, for the included tool bar binding,
        // which onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.garverix.whisper.databinding.LayoutToolBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registering the included binding ties it to this one as its container.
        setContainedBinding(this.layoutToolBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The tool bar is invalidated as well, so a full rebind redraws both.
        layoutToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings stay pending while the tool bar still has work, even after this binding's own
        // flags are clear.
        if (layoutToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist. Every id returns true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the tool bar's observers follow the same lifecycle.
        layoutToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tool bar binding, is watched. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolBar((com.garverix.whisper.databinding.LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolBar(com.garverix.whisper.databinding.LayoutToolBarBinding LayoutToolBar, int fieldId) {
        switch (fieldId) {
            // For BR._all, flag 0x1 is marked and true is returned, which asks for a rebind. Other
            // field ids are ignored.
            case BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the child pass. No flag is tested, because this binding
        // writes no views of its own.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The tool bar's pending bindings run inside this pass, not on their own schedule.
        executeBindingsOn(layoutToolBar);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): layoutToolBar
        flag 1 (0x2L): null
    flag mapping end*/
}
