/*
 * Keeps a single LinearLayout root and returns it from getRoot; this binding looks up no child
 * views.
 */
package com.garverix.whisper.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 获取开启通知栏权限类

public final class BottomSheetNotificationPermissionBinding implements ViewBinding {

    @NonNull
    private LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
