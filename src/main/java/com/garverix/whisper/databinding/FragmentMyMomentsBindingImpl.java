/*
 * Builds the fragment_my_moments binding. It locates the container root, the bottom view and the
 * two included layouts, and wraps each included layout in its own binding through that class's
 * bind. setViewModel and setHandler store their values, set bits 0x1 and 0x2 and request a rebind,
 * but executeBindings only clears the flags. The variables are therefore held for the getters and
 * observers rather than applied to views here.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentMyMomentsBindingImpl extends FragmentMyMomentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are the roots of the included layouts, and slot 3 is bottomView; all three
        // are found by id.
        sViewsWithIds.put(R.id.listLayout, 1);
        sViewsWithIds.put(R.id.emptyLayout, 2);
        sViewsWithIds.put(R.id.bottomView, 3);
    }

    private long mDirtyFlags = -1L;

    public FragmentMyMomentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root RelativeLayout, 1 listLayout, 2 emptyLayout, 3 bottomView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMyMomentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Slot 0 serves as the container field, so no separate root field is kept. A missing
        // included view yields a null nested binding rather than a failure.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (bindings[2] != null) ? com.garverix.whisper.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[1] != null) ? com.garverix.whisper.databinding.LayoutRecyclerViewWithRefreshBinding.bind((android.view.View) bindings[1]) : null
            );
        // The root is the container, so clearing its tag here covers the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; 0x1 and 0x2 belong to viewModel and handler.
                mDirtyFlags = 0x4L;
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
        if (com.garverix.whisper.BR.viewModel == variableId) {
            setViewModel((com.callalin.activities.moments.MomentsVm) variable);
        }
        else if (com.garverix.whisper.BR.handler == variableId) {
            setHandler((com.callalin.activities.moments.UserMomentsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.callalin.activities.moments.MomentsVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks viewModel as changed; executeBindings tests no bits, so the flag is simply
            // cleared on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.viewModel);
        super.requestRebind();
    }

    public void setHandler(@Nullable com.callalin.activities.moments.UserMomentsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Marks handler as changed; it is cleared unread on the next pass, as with viewModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garverix.whisper.BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setter during this pass schedules
            // another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
