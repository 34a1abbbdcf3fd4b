/*
 * Data-binding implementation of the verification screen. mapBindings fills a ten-slot array from
 * the root using sViewsWithIds. The private constructor casts slots 1 to 9 in the superclass's
 * parameter order, keeps slot 0 as the root RelativeLayout, and then invalidates to schedule the
 * first rebind. No variables or observed fields exist, so executeBindings only resets dirtyFlags,
 * after which hasPendingBindings returns false.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

public class FragmentAccountVerifyBindingImpl extends FragmentAccountVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 9, and each number must match the cast in the private constructor.
        // For example, verificationCodeInput is slot 5 and etCode is slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_back, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.verificationCodeInput, 5);
        sViewsWithIds.put(R.id.etCode, 6);
        sViewsWithIds.put(R.id.tv_resend, 7);
        sViewsWithIds.put(R.id.tvNext, 8);
        sViewsWithIds.put(R.id.tv_help, 9);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentAccountVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 gives slot 0 for the root plus the nine slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentAccountVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9, 4, 7 and 3 are all cast to CustomTextView and go to helpText, hintText,
        // resendText and titleText, in that order.
        super(bindingComponent, root, 0
                , (EditText) bindings[6]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (com.callalin.widget.CustomTextView) bindings[9]
                , (com.callalin.widget.CustomTextView) bindings[4]
                , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[8]
                , (com.callalin.widget.CustomTextView) bindings[7]
                , (com.callalin.widget.CustomTextView) bindings[3]
                , (com.dalimao.corelibrary.VerificationCodeInput) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Clearing under the lock pairs with invalidateAll setting 0x1, so once a rebind runs the
        // binding reports no pending work.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
