/*
 * Abstract data binding for the account-deletion screen. It holds final references to the layout's
 * views, a bindable UserDeleteVm and the UserDeleteActivity whose methods handle clicks. The
 * constructor only stores the views it is given. A subclass supplies them and implements
 * setActivity.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.callalin.activities.user.UserDeleteActivity;
import com.callalin.activities.user.UserDeleteVm;
import com.callalin.widget.CustomTextView;

public abstract class ActivityAccountDeleteBinding extends ViewDataBinding {
    @Bindable
    protected UserDeleteVm viewModel;

    public final EditText codeEditText;
    public final ImageView backButton;
    public final LinearLayout backLayout;
    public final RelativeLayout rootLayout;
    public final CustomTextView resendText;
    public final CustomTextView hintText;
    public final CircularProgressButton submitButton;
    public final CustomTextView cancelText;
    public final CustomTextView titleText;
    public final VerificationCodeInput codeInput;

    /**
     * Set through setActivity; clicks read it when they arrive, so a click before it is set does
     * nothing.
     */
    protected UserDeleteActivity activity;

    // The screens read some of the views above under these names as well.
    public final RelativeLayout layoutRoot;

    /**
     * The view arguments must come in this exact order. Swapping two of the same type, such as the
     * CustomTextViews, would still compile but bind the wrong view.
     */
    protected ActivityAccountDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           EditText codeEditText, ImageView backButton, LinearLayout backLayout,
                                           RelativeLayout rootLayout, CustomTextView resendText,
                                           CustomTextView hintText, CircularProgressButton submitButton,
                                           CustomTextView cancelText, CustomTextView titleText,
                                           VerificationCodeInput codeInput) {

        super(_bindingComponent, _root, _localFieldCount);
        this.codeEditText = codeEditText;
        this.backButton = backButton;
        this.backLayout = backLayout;
        this.rootLayout = rootLayout;
        this.resendText = resendText;
        this.hintText = hintText;
        this.submitButton = submitButton;
        this.cancelText = cancelText;
        this.titleText = titleText;
        this.codeInput = codeInput;
        // layoutRoot and rootLayout refer to the same view object.
        this.layoutRoot = rootLayout;
    }

    public abstract void setActivity(com.callalin.activities.user.UserDeleteActivity activity);

}
