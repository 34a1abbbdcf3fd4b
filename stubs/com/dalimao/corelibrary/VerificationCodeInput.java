// Stand-in for com.dalimao.corelibrary.VerificationCodeInput (dalimao's verification-code input
// view, not served). Only used as a view type; it adds no input boxes of its own.
package com.dalimao.corelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {
    public VerificationCodeInput(Context context) {
        super(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
