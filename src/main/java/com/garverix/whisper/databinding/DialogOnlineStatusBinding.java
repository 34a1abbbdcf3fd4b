/*
 * Inflates or binds a dialog layout and keeps its two LinearLayout rows and cancel text as public
 * fields. Both inflate overloads inflate without attaching, add the root to the parent themselves
 * when asked, and then go through bind. bind looks up each child by id and throws if one is
 * missing. The private constructor only stores what bind found.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garverix.whisper.R;

/**
 * 获取在线状态弹窗布局类（用作查找控件）
 */
public final class DialogOnlineStatusBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout layoutInvisible;

    @NonNull
    public final LinearLayout layoutOnline;

    @NonNull
    public final TextView tvCancel;

    private DialogOnlineStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutInvisible,
                                      @NonNull LinearLayout layoutOnline, @NonNull TextView tvCancel) {
        this.root = rootView;
        this.layoutInvisible = layoutInvisible;
        this.layoutOnline = layoutOnline;
        this.tvCancel = tvCancel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params from a parent are not applied to the inflated root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOnlineStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.dialog_online_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnlineStatusBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the failure path can name the missing view. The first
        // one missing, in the order layoutInvisible, layoutOnline, tvCancel, is the one reported.
        int id;
        missingId: {
            id = R.id.layoutInvisible;
            LinearLayout layoutInvisible = ViewBindings.findChildViewById(rootView, id);
            if (layoutInvisible == null) {
                break missingId;
            }

            id = R.id.layoutOnline;
            LinearLayout layoutOnline = ViewBindings.findChildViewById(rootView, id);
            if (layoutOnline == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so any other root type fails with
            // ClassCastException.
            return new DialogOnlineStatusBinding((LinearLayout) rootView, layoutInvisible, layoutOnline, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
