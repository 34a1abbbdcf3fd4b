/*
 * Stores only a LinearLayout root and hands it back through ViewBinding.getRoot, with no child
 * views kept.
 */
package com.garverix.whisper.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 获取Profile选项布局类
 */
public final class BottomSheetProfileOptionsBinding implements ViewBinding {

    @NonNull
    private LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
