/*
 * Concrete binding for the account-deletion layout. mapBindings collects the views into a 10-slot
 * array, and the private constructor casts the slots into the base fields. Four ClickDispatcher
 * listeners send clicks to onClick with ids 1 to 4, which call onBackPressed, disableSubmit,
 * submitDelete or showDeleteHint on the activity. dirtyFlags records pending work: invalidateAll
 * sets bit 0x4, and executeBindings attaches the listeners only when that bit is set.
 */
package com.garverix.whisper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.user.UserDeleteVm;
import com.garverix.whisper.R;

import callback.ClickDispatcher;

public class ActivityAccountDeleteBindingImpl extends ActivityAccountDeleteBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found only by id get slots 5 to 9. Slots 0 to 4 hold the root and the four
        // clickable views, whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.layout_back, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.verificationCodeInput, 8);
        sViewsWithIds.put(R.id.etCode, 9);
    }

    private final View.OnClickListener submitClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener resendClickListener;
    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x4 before any
     * binding runs.
     */
    private long dirtyFlags = -1;

    public ActivityAccountDeleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick(int id, View view) {
        // The ids match the ClickDispatcher numbers in the constructor: 1 back button, 2 cancel
        // text, 3 submit button, 4 resend text. Each case copies the field to a local so the null
        // check and the call use the same reference.
        switch (id) {
            case 1:
                com.callalin.activities.user.UserDeleteActivity activity = this.activity;
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;

            case 2:
                com.callalin.activities.user.UserDeleteActivity activity_1 = this.activity;
                if (activity_1 != null) {
                    activity_1.disableSubmit();
                }
                break;

            case 3:
                com.callalin.activities.user.UserDeleteActivity activity_2 = this.activity;
                if (activity_2 != null) {
                    activity_2.submitDelete();
                }
                break;

            case 4:
                com.callalin.activities.user.UserDeleteActivity activity_3 = this.activity;
                if (activity_3 != null) {
                    activity_3.showDeleteHint();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setActivity(com.callalin.activities.user.UserDeleteActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x1 marks the activity as changed. executeBindings acts only on 0x4, so this
            // rebind attaches nothing; the listeners read this.activity at click time anyway.
            dirtyFlags |= 0x1L;
        }
        // 1 is the activity's variable id, the same one setVariable checks.
        notifyPropertyChanged(1);
        super.requestRebind();

    }

    public void setViewModel(@Nullable UserDeleteVm viewModel) {

        // The view model is stored without marking anything dirty or requesting a rebind.
        this.viewModel = viewModel;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change made during this pass sets
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only after a full invalidation, such as the one the constructor
        // triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.resendText.setOnClickListener(resendClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            this.cancelText.setOnClickListener(cancelClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 1 (activity) and 2 (view model), so callers learn
        // that this layout has no such variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.callalin.activities.user.UserDeleteActivity) variable);
        } else if (2 == variableId) {
            setViewModel((UserDeleteVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ActivityAccountDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. The casts pass slots in the order the base constructor
        // expects, which must agree with the slot numbers in sViewsWithIds.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.callalin.widget.CustomTextView) bindings[4]
                , (com.callalin.widget.CustomTextView) bindings[7]
                , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[3]
                , (com.callalin.widget.CustomTextView) bindings[2]
                , (com.callalin.widget.CustomTextView) bindings[6]
                , (com.dalimao.corelibrary.VerificationCodeInput) bindings[8]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        this.resendText.setTag(null);
        this.submitButton.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new ClickDispatcher(this, 3);
        backClickListener = new ClickDispatcher(this, 1);
        cancelClickListener = new ClickDispatcher(this, 2);
        resendClickListener = new ClickDispatcher(this, 4);
        // Sets bit 0x4, so the first executeBindings attaches all four listeners.
        invalidateAll();
    }
}
