/*
 * Holds a single RelativeLayout root and returns it through ViewBinding.getRoot; no child views
 * are looked up or kept.
 */
package com.garverix.whisper.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 获取消息撤回布局类
 */

public final class AdapterMsgRevokedBinding implements ViewBinding {

    @NonNull
    private RelativeLayout root;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
