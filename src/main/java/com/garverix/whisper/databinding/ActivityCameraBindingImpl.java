/*
 * Finds six views of a full-screen layout (a camera view, two image views and three buttons) under
 * a FrameLayout root and hands them to the superclass. It has no variables or observed fields, so
 * its binding pass only resets the pending flag set by invalidateAll.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from these ids. Slot 0, the root FrameLayout, is found by its tag.
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.imageSwitch, 2);
        sViewsWithIds.put(R.id.imagePreview, 3);
        sViewsWithIds.put(R.id.btnReturn, 4);
        sViewsWithIds.put(R.id.btnTake, 5);
        sViewsWithIds.put(R.id.btnOK, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // State
    private long dirtyFlags = -1L;

    public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the superclass parameter order. Slot 6 goes first, then slots 4
        // and 5, and slot 1 (the camera view) goes fourth. The two TypeButtons (slots 6 and 4)
        // share a type, so swapping them would not fail a cast.
        super(bindingComponent, root, 0
            , (com.callalin.widget.TypeButton) bindings[6]
            , (com.callalin.widget.TypeButton) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.otaliastudios.cameraview.CameraView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The tag is cleared after mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 keeps hasPendingBindings true until executeBindings runs.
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
        // No variables exist. Every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags. No view is written.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
