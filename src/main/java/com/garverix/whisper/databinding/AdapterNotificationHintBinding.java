/*
 * Keeps one RelativeLayout root and returns it from getRoot, the only member the ViewBinding
 * contract requires here.
 */
package com.garverix.whisper.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 获取通知提示布局的类
 */
public final class AdapterNotificationHintBinding implements ViewBinding {

    @NonNull
    private RelativeLayout root;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

}
