/*
 * Shared base for interaction overlays: a FrameLayout that keeps a listener, a bottom margin for
 * its host to read, and a tips TextView that is looked up by id inside rootView. Subclasses must
 * inflate into rootView before setting tips text, or the text is only stored. The style and UI
 * hooks are empty here, so each subclass overrides only those it needs.
 */
package com.calrizo.biz.widget.interaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrizo.core.res.TipsViewIds;

public class BaseInteractionView extends FrameLayout {

    protected TextView tipsView;
    protected InteractionListener listener;
    private String tipsString;
    protected View rootView;
    /**
     * Gates both tips-text setters. Only the (Context, boolean) constructor sets it, so views
     * built from XML keep it false and never store or show tips.
     */
    protected boolean enabled;
    protected int bottomMargin;

    public BaseInteractionView(@NonNull Context context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }

    public BaseInteractionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseInteractionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the resolved string even when rootView is still null, so getTipsString works before
     * inflation. The TextView is updated and made visible only once rootView exists.
     */
    protected void setTipsTextRes(int tipsTextRes) {
        if (!enabled) return;

        tipsString = getContext().getString(tipsTextRes);
        if (rootView == null) return;

        tipsView = rootView.findViewById(TipsViewIds.tipsText);
        if (tipsView != null) {
            tipsView.setText(tipsTextRes);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getTipsString() {
        return tipsString;
    }

    /**
     * Only drops the listener; subclasses extend this to free their own resources.
     */
    public void release() {
        listener = null;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No-op hooks for subclasses, which override only the ones they need.
     */
    public void setShowActionBarUi(boolean show) {

    }

    /**
     * Reads rootView on each call rather than the cached tipsView, and ignores enabled, so styling
     * applies even when tips text was never set.
     */
    public void setInteractionTipsStyle(float tipsSize, int tipsColor, boolean shadowEffect, int tipsMarginTop, Typeface tipsTypeFace) {
        if (rootView == null) return;

        TextView tips = rootView.findViewById(TipsViewIds.tipsText);
        if (tips != null) {
            // 字号
            tips.setTextSize(tipsSize);

            // 颜色
            tips.setTextColor(tipsColor);

            // 字体
            tips.setTypeface(tipsTypeFace);

            // 距离上面的距离
            LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) tips.getLayoutParams();
            marginLayoutParams.topMargin = tipsMarginTop;
            tips.setLayoutParams(marginLayoutParams);

            // 阴影
            if (!shadowEffect) {
                // Only removes a shadow; passing true leaves whatever shadow the layout already
                // defined.
                tips.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
            }
        }
    }

    protected void setTipsText(String tipString) {
        if (!enabled) return;

        this.tipsString = tipString;
        if (rootView == null) return;

        tipsView = rootView.findViewById(TipsViewIds.tipsText);

        if (tipsView != null) {
            tipsView.setText(tipString);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfigRaft(double configRaft) {
    }

    public void setSmallUiStyle() {

    }

    public void stopAnimation() {

    }

    /**
     * eventType tells receivers which interaction fired, e.g. TeetertotterView reports 5.
     */
    public interface InteractionListener {
        void onClick(ViewGroup view, int eventType);
    }

}
