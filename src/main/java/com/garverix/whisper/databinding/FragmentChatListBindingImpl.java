/*
 * Binds the chat list layout: a toolbar, notification and update hint rows with close icons, the
 * chat RecyclerView, an empty-state text, a login row and an action row with back and delete
 * icons. The 18 child views and the root are passed into FragmentChatListBinding, and no variables
 * are declared. Unlike layouts with a private root field, the root reaches the base class as
 * layoutRoot. Construction maps the views, attaches this binding to the root and requests a
 * rebind, and that rebind only clears the dirty flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentChatListBindingImpl extends FragmentChatListBinding {

    /**
     * No included layouts; every view is looked up within this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eighteen ids take slots 1 to 18 and the root takes slot 0, which is why mapBindings is
        // given 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvText, 2);
        sViewsWithIds.put(R.id.ivEdit, 3);
        sViewsWithIds.put(R.id.layoutHint, 4);
        sViewsWithIds.put(R.id.layoutNotificationHint, 5);
        sViewsWithIds.put(R.id.tvHintNotify, 6);
        sViewsWithIds.put(R.id.ivCloseNotification, 7);
        sViewsWithIds.put(R.id.layoutUpdateNotify, 8);
        sViewsWithIds.put(R.id.tvHintUpdate, 9);
        sViewsWithIds.put(R.id.ivCloseUpdate, 10);
        sViewsWithIds.put(R.id.chatList, 11);
        sViewsWithIds.put(R.id.tvEmptyHint, 12);
        sViewsWithIds.put(R.id.layoutLogin, 13);
        sViewsWithIds.put(R.id.tvLoginHint, 14);
        sViewsWithIds.put(R.id.layoutAction, 15);
        sViewsWithIds.put(R.id.ivBack, 16);
        sViewsWithIds.put(R.id.ivDeleteAll, 17);
        sViewsWithIds.put(R.id.ivDelete, 18);
    }

    /**
     * All bits are set from construction, so the binding is pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public FragmentChatListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentChatListBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // Slot 0 goes to the base class as the RelativeLayout layoutRoot. Slot 2 is cast to
        // CustomTextView, not to a plain TextView. Each cast must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[11],
                (android.widget.ImageView) bindings[16], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[10],
                (android.widget.ImageView) bindings[18], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[3],
                (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[13],
                (android.widget.RelativeLayout) bindings[5], (android.widget.RelativeLayout) bindings[0], (android.widget.RelativeLayout) bindings[8],
                (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[14], (com.callalin.widget.CustomTextView) bindings[2]);
        // Uses the base class's layoutRoot, because this class keeps no field of its own for the
        // root.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag in use; requestRebind then schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock guards the flag against a concurrent invalidateAll or executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so the rebind only clears the flag and ends the pending
            // state.
            this.dirtyFlags = 0;
        }
    }
}
