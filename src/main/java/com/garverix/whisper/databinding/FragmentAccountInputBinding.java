/*
 * Abstract data-binding base for an account entry screen. It holds the checkbox, input field,
 * button, layouts and texts of that screen as public final fields, set once by the constructor
 * from views a subclass resolves. The fields are renamed versions of the constructor parameters;
 * for example, cbAgree becomes agreeCheckBox and tvNext becomes nextButton. etAccount is an extra
 * field pointing to the same view as accountInput.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.callalin.widget.CustomTextView;

public abstract class FragmentAccountInputBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final MaterialCheckBox agreeCheckBox;

    @NonNull
    public final AppCompatAutoCompleteTextView accountInput;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final View dividerLayout;

    @NonNull
    public final LinearLayout googleLayout;

    @NonNull
    public final LinearLayout protocolLayout;

    @NonNull
    public final RelativeLayout switchLayout;

    @NonNull
    public final LinearLayout wechatLayout;

    @NonNull
    public final TextInputLayout accountInputLayout;

    @NonNull
    public final TextView googleText;

    @NonNull
    public final CircularProgressButton nextButton;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final CustomTextView switchLoginText;

    @NonNull
    public final TextView termsText;

    @NonNull
    public final TextView wechatText;

    // The screens read some of the views above under these names as well.
    public final AppCompatAutoCompleteTextView etAccount;

    /**
     * The parameters are sorted by name, and the subclass passes them in exactly this order.
     * Swapping two of the same type still compiles but wires views into the wrong fields.
     */
    protected FragmentAccountInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCheckBox cbAgree, AppCompatAutoCompleteTextView etAccount, ImageView ivClose,
            LinearLayout layoutBack, View layoutDivider, LinearLayout layoutGoogle, LinearLayout layoutProtocol,
            RelativeLayout layoutSwitch, LinearLayout layoutWechat, TextInputLayout rlAccount, TextView tvGoogle,
            CircularProgressButton tvNext, TextView tvPrivacy, CustomTextView tvSwitchLogin, TextView tvTerms,
            CustomTextView tvTitle, TextView tvWechat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeCheckBox = cbAgree;
        this.accountInput = etAccount;
        this.closeButton = ivClose;
        this.backLayout = layoutBack;
        this.dividerLayout = layoutDivider;
        this.googleLayout = layoutGoogle;
        this.protocolLayout = layoutProtocol;
        this.switchLayout = layoutSwitch;
        this.wechatLayout = layoutWechat;
        this.accountInputLayout = rlAccount;
        this.googleText = tvGoogle;
        this.nextButton = tvNext;
        this.privacyText = tvPrivacy;
        this.switchLoginText = tvSwitchLogin;
        this.termsText = tvTerms;
        this.titleText = tvTitle;
        this.wechatText = tvWechat;
        // The parameter etAccount shadows the field, so accountInput here reads the field set
        // above from that parameter. Both fields therefore hold the same view.
        this.etAccount = accountInput;
    }
}
