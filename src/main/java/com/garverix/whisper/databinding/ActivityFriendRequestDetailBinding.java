/*
 * Declares the view fields of the friend-request detail screen and the protected activity slot
 * that a concrete binding fills. The constructor stores each view it receives and also exposes
 * three of them under second names. Subclasses must implement setActivity, which is how the
 * activity that handles the buttons is supplied.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalin.activities.friend.FriendRequestDetailActivity;
import com.callalin.widget.CustomTextView;

public abstract class ActivityFriendRequestDetailBinding extends ViewDataBinding {
    @Nullable
    protected FriendRequestDetailActivity mActivity;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LayoutBlacklistReportBinding layoutBlacklistReport;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LayoutUserInfoBinding layoutUserInfo;
    @NonNull
    public final CustomTextView tvAccept;
    @NonNull
    public final CustomTextView tvIgnore;
    @NonNull
    public final CustomTextView tvMotto;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final CustomTextView tvStartChat;
    // The screens read some of the views above under these names as well.
    public final CustomTextView btnFirstAction;
    public final CustomTextView btnSecondAction;
    public final CustomTextView btnBottomAction;

    protected ActivityFriendRequestDetailBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView backButton
        , LayoutBlacklistReportBinding layoutBlacklistReport
        , RelativeLayout layoutContent
        , LinearLayout rootLayout
        , LayoutUserInfoBinding layoutUserInfo
        , CustomTextView tvAccept
        , CustomTextView tvIgnore
        , CustomTextView tvMotto
        , TextView tvRemark
        , CustomTextView tvStartChat
        ) {
        // localFieldCount is the number of observed fields the base binding tracks; the subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.layoutBlacklistReport = layoutBlacklistReport;
        this.layoutContent = layoutContent;
        this.rootLayout = rootLayout;
        this.layoutUserInfo = layoutUserInfo;
        this.tvAccept = tvAccept;
        this.tvIgnore = tvIgnore;
        this.tvMotto = tvMotto;
        this.tvRemark = tvRemark;
        this.tvStartChat = tvStartChat;
        // The aliases take the constructor parameters directly, so swapping a parameter moves both
        // names together: btnFirstAction is always whatever arrives as tvAccept.
        this.btnFirstAction = tvAccept;
        this.btnSecondAction = tvIgnore;
        this.btnBottomAction = tvStartChat;
    }
    public abstract void setActivity(@Nullable FriendRequestDetailActivity Activity);
}
