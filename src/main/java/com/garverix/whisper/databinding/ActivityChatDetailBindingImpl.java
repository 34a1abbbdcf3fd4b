/*
 * Finds the views of a chat screen and hands them to the superclass, including a binding created
 * for the included input layout. It has no variables or observed fields. After the one rebind
 * requested by the constructor, its binding pass only clears the pending flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityChatDetailBindingImpl extends ActivityChatDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 come from these ids. Slot 0, the root RelativeLayout, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_input, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.layoutAvatar, 4);
        sViewsWithIds.put(R.id.ivUserAvatar, 5);
        sViewsWithIds.put(R.id.onlineIndicator, 6);
        sViewsWithIds.put(R.id.tvText, 7);
        sViewsWithIds.put(R.id.tvReport, 8);
        sViewsWithIds.put(R.id.msgList, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // State
    private long dirtyFlags = -1L;

    public ActivityChatDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root plus nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChatDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow superclass order. Slot 1, the included input layout, is wrapped
        // with LayoutInoutLayoutBinding.bind only when mapping found a view; otherwise null is
        // passed for that field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.callalin.widget.CircleImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , bindings[1] != null ? com.garverix.whisper.databinding.LayoutInoutLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.callalin.widget.CustomTextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 keeps hasPendingBindings true until the pass clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass writes no views. It only clears the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
