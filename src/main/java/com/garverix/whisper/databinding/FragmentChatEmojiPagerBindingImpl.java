/*
 * Binds the emoji pager layout: a TabLayout, a ViewPager, and a delete row with its ImageView,
 * under a RelativeLayout root. FragmentChatEmojiPagerBinding receives these views, and no
 * variables are declared. The constructor maps the views, attaches this binding to the root and
 * calls invalidateAll. The rebind that follows only clears the dirty flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class FragmentChatEmojiPagerBindingImpl extends FragmentChatEmojiPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // tabLayout, viewPager, layoutDelete and ivDelete take slots 1 to 4. With the root at slot
        // 0, mapBindings needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.layoutDelete, 3);
        sViewsWithIds.put(R.id.ivDelete, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * All bits are set until invalidateAll narrows the flags to 0x1, so a fresh binding reports
     * pending work.
     */
    private long dirtyFlags = -1L;

    public FragmentChatEmojiPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentChatEmojiPagerBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // The base constructor takes the views in its own order, not in slot order: slot 4
        // (ImageView) comes first and slot 2 (ViewPager) comes last.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.LinearLayout) bindings[3],
                (com.google.android.material.tabs.TabLayout) bindings[1], (androidx.viewpager.widget.ViewPager) bindings[2]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; setting it and calling requestRebind schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag, including the initial -1, means a rebind is still due.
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
            // There are no expressions to evaluate, so a rebind only resets the flag to 0.
            this.dirtyFlags = 0;
        }
    }
}
