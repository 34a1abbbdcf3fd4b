/*
 * Binds the visitor screen. It locates its views, wraps the two included layouts in their own
 * binding classes, and wires the back button to a click dispatcher that calls back into this
 * class. The activity set through setActivity is stored but read only at click time, where a
 * non-null activity has onBackPressed called on it. The click listener is attached during the
 * first bind and again after each invalidateAll.
 */
package com.garverix.whisper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityVisitorBindingImpl extends ActivityVisitorBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two included layouts and the title bar are found by id. The root (slot 0), the
        // back button (slot 1) and the content layout (slot 2) come from binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_recycler_view_with_refresh, 3);
        sViewsWithIds.put(R.id.layout_empty, 4);
        sViewsWithIds.put(R.id.layoutTitleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout layoutContent;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;
    public ActivityVisitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the back button, the content layout, then the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVisitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Each include is wrapped by its binding class's static bind on the view that was found.
        // If mapBindings found no view for that slot, null is passed in its place.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (bindings[4] != null) ? com.garverix.whisper.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[3] != null) ? com.garverix.whisper.databinding.LayoutRecyclerViewWithRefreshBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the binding tags mapBindings used to locate these views.
        this.ivBack.setTag(null);
        this.container.setTag(null);
        this.layoutContent = (android.widget.RelativeLayout) bindings[2];
        this.layoutContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests the full rebind that attaches the listener; 0x1 marks a new
                // activity.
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
        // Variable id 1 is the activity; any other id is reported as not set.
        if (1 == variableId) {
            setActivity((com.callalin.activities.visitor.VisitorActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.callalin.activities.visitor.VisitorActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings ignores 0x1. The click handler reads mActivity at tap time, so a new
            // activity takes effect without the listener being attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // bind is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full rebind; a setActivity call alone leaves it as it
        // is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBack.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local. While it is null, a tap on the back button does nothing.
        com.callalin.activities.visitor.VisitorActivity activity = mActivity;
        // activity != null

        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.onBackPressed();
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
