/*
 * Makes a clickable span for one liked user. A click hands the stored LikeUserInfo to the
 * registered LikeSpanListener. Drawing paints the text in a fixed link colour with no underline,
 * and adds a grey background only while the span is highlighted. The highlight flag is read at
 * draw time, so setHighlighted takes effect on the next redraw of the text.
 */
package com.callalin.widget.moments.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.callalin.entity.LikeUserInfo;
import com.garverix.whisper.R;

public class LikeTextClickSpan extends ClickableSpan {
    private Context context;
    private boolean highlighted;

    private LikeUserInfo userInfo;
    private LikeSpanListener listener;

    public LikeTextClickSpan(Context context, LikeUserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    public void setListener(LikeSpanListener listener) {
        this.listener = listener;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a click is ignored.
        if (listener != null) {
            listener.onLikeInfoClicked(userInfo);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 0x00000000 is fully transparent, so an unhighlighted span adds no visible background.
        ds.bgColor = highlighted ? ContextCompat.getColor(context, R.color.base_B5B5B5) : 0x00000000;
        ds.setColor(ContextCompat.getColor(context, R.color.base_697A9F));
        ds.setUnderlineText(false);
    }

    public interface LikeSpanListener {
        void onLikeInfoClicked(LikeUserInfo user);
    }
}
