/*
 * Data-binding implementation for a fingerprint dialog container. mapBindings fills a six-slot
 * array. The constructor passes the button panel, cancel button, spacer and a
 * FingerprintDialogContentBinding built from slot 2 to the superclass. It keeps slot 0
 * (LinearLayout) and slot 1 (FrameLayout) as private roots and then invalidates. With no
 * variables, executeBindings just clears the dirty flag.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

/**
 * 获取指纹弹窗容器类
 */
public class FingerprintDialogContainerBindingImpl extends FingerprintDialogContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from these ids. Slots 0 and 1 are not listed here, yet the constructor
        // reads both, so the array size 6 covers slots 0 to 5.
        sViewsWithIds.put(R.id.fingerprint_dialog_content, 2);
        sViewsWithIds.put(R.id.buttonPanel, 3);
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final FrameLayout originalRoot;

    private long dirtyFlags = -1L;

    public FingerprintDialogContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FingerprintDialogContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is wrapped only when present. FingerprintDialogContentBinding.bind throws if that
        // view lacks its description, icon or status child.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (android.widget.Button) bindings[5]
                , bindings[2] != null ? FingerprintDialogContentBinding.bind((View) bindings[2]) : null
                , (Space) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both roots have their tags cleared before setRootTag records this binding on the root
        // view.
        this.originalRoot = (FrameLayout) bindings[1];
        this.originalRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
