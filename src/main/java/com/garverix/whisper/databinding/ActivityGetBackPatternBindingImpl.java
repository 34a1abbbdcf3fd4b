/*
 * Holds the views of the pattern-recovery screen: an account field, a send button, a code input
 * layout with its text field, a verify button and a help text, each found by id. No variable and
 * no listener is bound, so binding only tracks a single dirty bit. invalidateAll sets that bit
 * from the constructor, and the first executeBindings clears it.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.callalin.widget.CustomEditText;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class ActivityGetBackPatternBindingImpl extends ActivityGetBackPatternBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6 in page order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_account, 1);
        sViewsWithIds.put(R.id.btn_send, 2);
        sViewsWithIds.put(R.id.layout_code, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.btn_verify, 5);
        sViewsWithIds.put(R.id.tv_help, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // dirty flags: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public ActivityGetBackPatternBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 for the root and 1 to 6 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGetBackPatternBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order; the two buttons in
        // slots 2 and 5 are passed first.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[5]
            , (CustomEditText) bindings[1]
            , (AppCompatAutoCompleteTextView) bindings[4]
            , (TextInputLayout) bindings[3]
            , (CustomTextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the marker mapBindings used to locate the root so its tag is free again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit means a pass is pending; no other state exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the flags start at -1, until the first executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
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
        // Nothing is bound, so the pass only zeroes the flags under the shared lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
