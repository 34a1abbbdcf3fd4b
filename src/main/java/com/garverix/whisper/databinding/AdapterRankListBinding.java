/*
 * Binds a list row view. bind casts the inflated row to RelativeLayout and looks up its divider,
 * avatar, gender icon, online-state include, coin count, nickname and rank views by id. It then
 * hands them to the private constructor, which stores them in public final fields for callers to
 * read. The online-state child is wrapped in its own LayoutOnlineStateBinding. If any lookup
 * returns null, bind stops at that id and throws instead of returning a partial binding.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.widget.CircleImageView;
import com.garverix.whisper.R;

/**
 * 获取排行榜列表项类（用作查找控件）
 */
public final class AdapterRankListBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView coinCount;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView gender;

    @NonNull
    public final LayoutOnlineStateBinding onlineState;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView rank;

    private AdapterRankListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
                                   @NonNull View divider, @NonNull CircleImageView avatar, @NonNull ImageView gender,
                                   @NonNull LayoutOnlineStateBinding onlineState, @NonNull TextView coinCount,
                                   @NonNull TextView nickname, @NonNull TextView rank) {
        this.root = rootView;
        this.container = container;
        this.divider = divider;
        this.avatar = avatar;
        this.gender = gender;
        this.onlineState = onlineState;
        this.coinCount = coinCount;
        this.nickname = nickname;
        this.rank = rank;
    }

    /**
     * Each lookup stores its id in id before searching, so when a break leaves the labeled block,
     * id still names the missing view. For example, if tvNickname is absent, the exception carries
     * its resource name. Views found before it are discarded.
     */
    @NonNull
    public static AdapterRankListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The row itself is the container. A root that is not a RelativeLayout fails here with
            // ClassCastException before any lookup.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ivGender;
            ImageView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.layout_online_state;
            View onlineStateView = ViewBindings.findChildViewById(rootView, id);
            if (onlineStateView == null) {
                break missingId;
            }
            // This is wrapped only after the null check, so on this path
            // LayoutOnlineStateBinding.bind never receives null.
            LayoutOnlineStateBinding onlineState = LayoutOnlineStateBinding.bind(onlineStateView);

            id = R.id.tvCoinCount;
            TextView coinCount = ViewBindings.findChildViewById(rootView, id);
            if (coinCount == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.tvRank;
            TextView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            // The same RelativeLayout is passed twice, so getRoot() and container return one
            // object.
            return new AdapterRankListBinding(container, container, divider, avatar, gender, onlineState,
                    coinCount, nickname, rank);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

}
