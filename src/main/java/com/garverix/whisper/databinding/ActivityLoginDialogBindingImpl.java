/*
 * Binds the login dialog's layout: mapBindings fills an 8-slot array once, and the account and
 * code fields, the send and verify buttons and the help and switch texts go to the base class. The
 * root view is kept in a field of its own. No variables are bound, so mDirtyFlags is one bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.textfield.TextInputLayout;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class ActivityLoginDialogBindingImpl extends ActivityLoginDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes, the 8 slots are root slot 0 plus the seven id-mapped views listed
        // below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etAccount, 1);
        sViewsWithIds.put(R.id.tvSwitchLogin, 2);
        sViewsWithIds.put(R.id.btnSend, 3);
        sViewsWithIds.put(R.id.layoutCode, 4);
        sViewsWithIds.put(R.id.etCode, 5);
        sViewsWithIds.put(R.id.btnVerify, 6);
        sViewsWithIds.put(R.id.tvHelp, 7);
    }

    /**
     * This is the binding's own handle on slot 0, the root RelativeLayout, which is not among the
     * views passed to the base constructor.
     */
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityLoginDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityLoginDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so nothing is observed. Slots 3 and 6, from R.id.btnSend and
        // R.id.btnVerify, are both cast to CircularProgressButton.
        super(bindingComponent, root, 0, (CircularProgressButton) bindings[3], (CircularProgressButton) bindings[6], (AppCompatAutoCompleteTextView) bindings[1], (AppCompatAutoCompleteTextView) bindings[5], (TextInputLayout) bindings[4], (CustomTextView) bindings[7], (CustomTextView) bindings[2]);
        rootLayout = (RelativeLayout) bindings[0];
        // The tag existed only for mapBindings to find the root; clearing it frees the view's tag.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to signal a full rebind, since the layout has no expressions.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Stores nothing and returns true for every variableId.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, because no view values are computed.
            mDirtyFlags = 0;
        }
    }

}
