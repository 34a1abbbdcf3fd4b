/*
 * Holds final references to the views of a chat-style screen, including the binding of an included
 * input layout. A subclass passes them to the protected constructor. Two of the views are also
 * published under second names that point to the same objects.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.widget.CircleImageView;
import com.callalin.widget.CustomTextView;

public abstract class ActivityChatDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivUserAvatar;
    @NonNull
    public final FrameLayout layoutAvatar;
    @NonNull
    public final LayoutInoutLayoutBinding layoutInput;
    @NonNull
    public final RecyclerView msgList;
    @NonNull
    public final View onlineIndicator;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final ImageView reportIcon;
    @NonNull
    public final CustomTextView tvText;

    // The screens read some of the views above under these names as well.
    public final RecyclerView recyclerView;
    /**
     * This and recyclerView are aliases: they share the same references as reportIcon and msgList
     * and are not copies.
     */
    public final ImageView tvReport;

    /**
     * Parameters come in alphabetical order of the primary field names. Callers must keep to it,
     * because the two ImageViews, ivBack and reportIcon, would swap silently.
     */
    protected ActivityChatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , CircleImageView ivUserAvatar
        , FrameLayout layoutAvatar
        , LayoutInoutLayoutBinding layoutInput
        , RecyclerView msgList
        , View onlineIndicator
        , RelativeLayout toolbar
        , ImageView reportIcon
        , CustomTextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivUserAvatar = ivUserAvatar;
        this.layoutAvatar = layoutAvatar;
        this.layoutInput = layoutInput;
        this.msgList = msgList;
        this.onlineIndicator = onlineIndicator;
        this.toolbar = toolbar;
        this.reportIcon = reportIcon;
        this.tvText = tvText;
        // Both aliases are assigned from the parameters, not by a second lookup, so they always
        // match the primary fields.
        this.recyclerView = msgList;
        this.tvReport = reportIcon;
    }
}
