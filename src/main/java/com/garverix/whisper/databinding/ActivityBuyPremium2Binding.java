/*
 * Holds final references to thirteen views of one screen's layout. A subclass that has already
 * found the views hands them to the protected constructor, which stores each one once. The class
 * is abstract and adds no behaviour to the base binding, so callers read the views through these
 * public fields.
 */
package com.garverix.whisper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.callalin.widget.CustomTextView;

public abstract class ActivityBuyPremium2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RelativeLayout layoutPremiumType;
    @NonNull
    public final PageIndicatorView pageIndicatorView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final CustomTextView tvNext;
    @NonNull
    public final CustomTextView tvNonRefundHint;
    @NonNull
    public final CustomTextView tvNotAvailable;
    @NonNull
    public final CustomTextView tvQuestion;
    @NonNull
    public final TextView tvTypeHint;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters come in alphabetical order of the field names, not the layout's slot order.
     * Same-typed parameters, such as the two RelativeLayouts and the four CustomTextViews, would
     * be silently swapped if a caller passed them in any other order.
     */
    protected ActivityBuyPremium2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , RelativeLayout layoutPremiumType
        , PageIndicatorView pageIndicatorView
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , RelativeLayout toolbar
        , TextView toolbarTitle
        , CustomTextView tvNext
        , CustomTextView tvNonRefundHint
        , CustomTextView tvNotAvailable
        , CustomTextView tvQuestion
        , TextView tvTypeHint
        , ViewPager viewPager
    ) {
        // _localFieldCount tells the base binding how many observable fields to watch. The
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.layoutPremiumType = layoutPremiumType;
        this.pageIndicatorView = pageIndicatorView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvNext = tvNext;
        this.tvNonRefundHint = tvNonRefundHint;
        this.tvNotAvailable = tvNotAvailable;
        this.tvQuestion = tvQuestion;
        this.tvTypeHint = tvTypeHint;
        this.viewPager = viewPager;
    }
}
