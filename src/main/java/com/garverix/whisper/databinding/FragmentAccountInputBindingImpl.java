/*
 * Data-binding implementation of the account entry screen. The public constructor calls
 * mapBindings to collect the root and 17 identified views into an 18-slot array. The private
 * constructor casts each slot to its view type and passes them to FragmentAccountInputBinding in
 * that class's parameter order. It then keeps slot 0 as the root RelativeLayout and invalidates.
 * The layout has no variables, so the dirty-flag methods only track whether the pending rebind has
 * run.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.callalin.widget.CustomTextView;
import com.garverix.whisper.R;

/**
 * 获取账号输入页面
 */
public class FragmentAccountInputBindingImpl extends FragmentAccountInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indexes the constructor reads. For example, et_account is slot
        // 5 and is cast to AppCompatAutoCompleteTextView, while tvNext is slot 10 and is cast to
        // CircularProgressButton. Changing a number means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_back, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_account, 4);
        sViewsWithIds.put(R.id.et_account, 5);
        sViewsWithIds.put(R.id.layoutProtocol, 6);
        sViewsWithIds.put(R.id.cbAgree, 7);
        sViewsWithIds.put(R.id.tvTerms, 8);
        sViewsWithIds.put(R.id.tvPrivacy, 9);
        sViewsWithIds.put(R.id.tvNext, 10);
        sViewsWithIds.put(R.id.layoutSwitch, 11);
        sViewsWithIds.put(R.id.tv_switch_login, 12);
        sViewsWithIds.put(R.id.layoutWechat, 13);
        sViewsWithIds.put(R.id.tvWechat, 14);
        sViewsWithIds.put(R.id.layoutDivider, 15);
        sViewsWithIds.put(R.id.layoutGoogle, 16);
        sViewsWithIds.put(R.id.tvGoogle, 17);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentAccountInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot (17, for tvGoogle), leaving slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentAccountInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is passed at the position of its parameter in the superclass, so slot 7
        // (cbAgree) comes first and slot 3 (tv_title) comes sixteenth. A wrong slot fails with
        // ClassCastException only when the types differ.
        super(bindingComponent, root, 0
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[7]
                , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[5]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (View) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[11]
                , (LinearLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (TextView) bindings[17]
                , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[10]
                , (TextView) bindings[9]
                , (com.callalin.widget.CustomTextView) bindings[12]
                , (TextView) bindings[8]
                , (com.callalin.widget.CustomTextView) bindings[3]
                , (TextView) bindings[14]
        );
        // The root is read from slot 0 and must be a RelativeLayout. Its tag is cleared before
        // setRootTag records this binding on the root.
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
        // A local field count of 0 is passed to the superclass, so no observable is registered and
        // no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
