/*
 * Abstract data-binding base for a verification screen. It keeps the code input, verification
 * input, button and texts as public final fields that the constructor fills from views resolved by
 * a subclass. Each parameter is stored under a new field name; for example, etCode becomes
 * codeInput and tvNext becomes nextButton.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.callalin.widget.CustomTextView;

/**
 * 获取账号验证页面类
 */
public abstract class FragmentAccountVerifyBinding extends ViewDataBinding {

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final CustomTextView helpText;

    @NonNull
    public final CustomTextView hintText;

    @NonNull
    public final CircularProgressButton nextButton;

    @NonNull
    public final CustomTextView resendText;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final VerificationCodeInput verificationCodeInput;

    /**
     * Several parameters share the type CustomTextView, so the subclass must pass them in exactly
     * this order. A swap still compiles and puts the wrong view in helpText, hintText, resendText
     * or titleText.
     */
    protected FragmentAccountVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etCode, ImageView ivClose, LinearLayout layoutBack, CustomTextView tvHelp,
            CustomTextView tvHint, CircularProgressButton tvNext, CustomTextView tvResend,
            CustomTextView tvTitle, VerificationCodeInput verificationCodeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = etCode;
        this.closeButton = ivClose;
        this.backLayout = layoutBack;
        this.helpText = tvHelp;
        this.hintText = tvHint;
        this.nextButton = tvNext;
        this.resendText = tvResend;
        this.titleText = tvTitle;
        this.verificationCodeInput = verificationCodeInput;
    }

}
