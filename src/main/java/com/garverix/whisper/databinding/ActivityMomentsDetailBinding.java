/*
 * Declares the moments detail layout's view fields that screens use, each final and set once in
 * the constructor from the values a subclass passes in. Four included item layouts and the
 * translation layout are held as their own binding objects, so their inner views are reached
 * through those objects. mActivity is the screen object bound as a layout variable, and subclasses
 * store it through setActivity.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.callalin.activities.moments.MomentsDetailActivity;
import com.callalin.widget.moments.NineGridView;

public abstract class ActivityMomentsDetailBinding extends ViewDataBinding {
    /**
     * This is null until setActivity runs. The subclass reads it when the back button is clicked.
     */
    protected MomentsDetailActivity mActivity;

    public final ImageView avatarImage;
    /**
     * Each included binding may be null when the subclass found no view for it.
     */
    public final IncludeItemRecyclerContentBinding contentItem;
    public final IncludeItemRecyclerLocationBinding locationItem;
    public final IncludeItemRecyclerPraiseAndCommentBinding praiseAndCommentItem;
    public final IncludeItemRecyclerTimeBinding timeItem;
    public final ImageView backButton;
    public final LinearLayout contentLayout;
    public final RelativeLayout titleBarLayout;
    public final NineGridView nineGridView;
    public final TextView userNameView;
    public final ViewTranslationLayoutBinding translationLayout;

    // The screens read some of the views above under these names as well.
    public final LinearLayout layoutRoot;

    protected ActivityMomentsDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                           ImageView avatarImage,
                                           IncludeItemRecyclerContentBinding contentItem,
                                           IncludeItemRecyclerLocationBinding locationItem,
                                           IncludeItemRecyclerPraiseAndCommentBinding praiseAndCommentItem,
                                           IncludeItemRecyclerTimeBinding timeItem,
                                           ImageView backButton,
                                           LinearLayout contentLayout,
                                           RelativeLayout titleBarLayout,
                                           NineGridView nineGridView,
                                           TextView userNameView,
                                           ViewTranslationLayoutBinding translationLayout) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentItem = contentItem;
        this.locationItem = locationItem;
        this.praiseAndCommentItem = praiseAndCommentItem;
        this.timeItem = timeItem;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.titleBarLayout = titleBarLayout;
        this.nineGridView = nineGridView;
        this.userNameView = userNameView;
        this.translationLayout = translationLayout;
        // Aliases contentLayout, so both names refer to one view and a change made through either
        // affects the same object.
        this.layoutRoot = contentLayout;
    }

    /**
     * Implementations store the activity and schedule a rebind.
     */
    public abstract void setActivity(MomentsDetailActivity activity);

}
