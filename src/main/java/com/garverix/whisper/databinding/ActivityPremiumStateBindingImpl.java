/*
 * Concrete binding for activity_premium_state that locates the views, wires the included tool bar
 * as a child binding and keeps a set of dirty bits for rebinding. The static tables tell
 * mapBindings where each view goes in a nine-slot array: slot 0 is the root layout, slot 1 the
 * tool bar include, and slots 2 to 8 the views with ids. invalidateAll, onFieldChange and
 * executeBindings share mDirtyFlags under the object's lock. The layout has no variables, so a
 * rebind only forwards pending work to the tool bar binding.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityPremiumStateBindingImpl extends ActivityPremiumStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots match the count passed to mapBindings. The include is declared on the root at
        // index 0 and placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_tool_bar"},
            new int[] {1},
            new int[] {R.layout.layout_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPremium, 2);
        sViewsWithIds.put(R.id.tvCountTimes, 3);
        sViewsWithIds.put(R.id.tvDescription, 4);
        sViewsWithIds.put(R.id.layoutPremiumInfo, 5);
        sViewsWithIds.put(R.id.tvTerm, 6);
        sViewsWithIds.put(R.id.tvEndTime, 7);
        sViewsWithIds.put(R.id.tvRenew, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll in the
     * constructor narrows it to 0x2L.
     */
    private long mDirtyFlags = -1L;

    public ActivityPremiumStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The 1 is the number of observed local fields, namely the tool bar binding, which
        // onFieldChange sees as id 0. The array indices must agree with sViewsWithIds, for example
        // tvTerm at slot 6 and tvEndTime at slot 7.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garverix.whisper.databinding.LayoutToolBarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the tool bar binding as a child, so lifecycle changes and rebinds can be
        // driven from this binding.
        setContainedBinding(this.layoutToolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any earlier bits are replaced by flag 0x2. The tool
                // bar is invalidated as well so that it refreshes in the same pass.
                mDirtyFlags = 0x2L;
        }
        this.layoutToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if either this binding or the tool bar has dirty bits. The
            // lock guards only the local flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutToolBar.hasPendingBindings()) {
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
        // Passes the owner down so that the tool bar binding observes with the same lifecycle.
        this.layoutToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolBar((com.garverix.whisper.databinding.LayoutToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolBar(com.garverix.whisper.databinding.LayoutToolBarBinding LayoutToolBar, int fieldId) {
        // Only a whole-object change of the tool bar marks flag 0x1. Other field ids are ignored
        // and return false.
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
            // The flags are read and cleared inside the lock, so a change that arrives during the
            // rebind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.layoutToolBar);
    }
    // Listener Stub Implementations
    /* flag mapping
        flag 0 (0x1L): layoutToolBar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
