/*
 * Image button that adds no behaviour to AppCompatImageButton; its three constructors pass
 * straight through, so it can be created from code, from layout XML, or with a default style
 * attribute.
 */
package com.callalin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A round image button of the camera screen (return / confirm).
 */
public class TypeButton extends AppCompatImageButton {
    public TypeButton(Context context) {
        super(context);
    }

    public TypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
