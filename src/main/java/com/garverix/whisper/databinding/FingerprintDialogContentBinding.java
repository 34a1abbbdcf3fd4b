/*
 * Binds the content view of a fingerprint dialog. bind casts the root to RelativeLayout, finds the
 * description text, status text and icon by id, and throws naming the first missing id. The
 * constructor stores the root twice, as root and container. It also stores each found view under a
 * second field name, so both names refer to the same view objects.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garverix.whisper.R;

public final class FingerprintDialogContentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView status;

    // The screens read some of the views above under these names as well.
    public final ImageView fingerprintIcon;
    public final TextView fingerprintStatus;
    /**
     * Holds the description view, not a separate title view.
     */
    public final TextView fingerprintTitle;

    private FingerprintDialogContentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
                                            @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView status) {
        this.root = rootView;
        this.container = container;
        this.description = description;
        this.icon = icon;
        this.status = status;
        // The three aliases are set from the same arguments as icon, status and description, so
        // changing the widget through either field affects the same view.
        this.fingerprintIcon = icon;
        this.fingerprintStatus = status;
        this.fingerprintTitle = description;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FingerprintDialogContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A root that is not a RelativeLayout fails with ClassCastException before any lookup;
            // the root then doubles as container.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.fingerprint_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.fingerprint_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.fingerprint_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            return new FingerprintDialogContentBinding((RelativeLayout) rootView, container, description, icon,
                    status);
        }
        // id still holds the last id tried, for example fingerprint_status when only that child is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
