/*
 * Implements the pick chat binding: it locates the thirteen views once through mapBindings and
 * keeps the BottlePickVm set by setVm. setVm and invalidateAll set bits in mDirtyFlags under the
 * object lock and schedule a rebind, and executeBindings takes and clears those bits. No view in
 * this layout reads the vm, so a pass changes no view and only resets the pending state.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentPickChatBindingImpl extends FragmentPickChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every view except the root is found by id, in slots 1 to 12; slot 0 is layoutRoot, which
        // accounts for the 13 slots requested from mapBindings.
        sViewsWithIds.put(R.id.tvSign, 1);
        sViewsWithIds.put(R.id.ivFilter, 2);
        sViewsWithIds.put(R.id.ivFilterBadge, 3);
        sViewsWithIds.put(R.id.ivBottle, 4);
        sViewsWithIds.put(R.id.ivPickStatus, 5);
        sViewsWithIds.put(R.id.layoutBottleThrew, 6);
        sViewsWithIds.put(R.id.layoutPick, 7);
        sViewsWithIds.put(R.id.tvPickTimes, 8);
        sViewsWithIds.put(R.id.ivThrow, 9);
        sViewsWithIds.put(R.id.tvThrowTimes, 10);
        sViewsWithIds.put(R.id.layoutMessage, 11);
        sViewsWithIds.put(R.id.tvUnreadCount, 12);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentPickChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPickChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The 0 passed on means no observed fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Only the root's tag is cleared, because every other view is reached by its id.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching state; a non-null value of another type for
        // this id throws ClassCastException.
        if (com.garverix.whisper.BR.vm == variableId) {
            setVm((com.callalin.activities.chat.BottlePickVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.callalin.activities.chat.BottlePickVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the vm bit and schedules a rebind. The views stay as they are, and the new
            // value reaches other code only through getVm and the property change notice.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is what lets hasPendingBindings turn
            // false after a pass; no view in this layout has an expression to update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
