/*
 * Shows each emoji string from the inherited item list in a plain centred TextView.
 * onCreateViewHolder builds that view in code, with no layout inflation, and gives it fixed
 * styling. onBindItemView then only swaps the text, so a reused holder keeps its size, padding and
 * colour.
 */
package com.callalin.activities.chat.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callalin.activities.base.BaseRecyclerAdapter;
import com.callalin.activities.base.BaseViewHolder;
import com.garverix.whisper.R;

import utils.AppUtils;

public class ChatEmojiAdapter extends BaseRecyclerAdapter<String, ChatEmojiAdapter.ChatEmojiHolder> {

    private final String logTag = "ChatEmojiAdapter";

    @Override
    public void onBindItemView(ChatEmojiHolder holder, int position) {
        String emojiText = items.get(position);
        AppUtils.logDebug(logTag,"emojiText ="+emojiText);
        holder.emojiView.setText(emojiText);
    }

    @Override
    public ChatEmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // The single-argument setTextSize uses scaled pixels, so the emoji size follows the user's
        // font scale setting.
        text.setTextSize(22);
        text.setGravity(Gravity.CENTER);
        // Seven dp are converted to pixels for the screen density, so the padding keeps the same
        // physical size across densities.
        int dp7 = AppUtils.dpToPx(context,7);
        text.setPadding(dp7,dp7,dp7,dp7);
        int textColor = ContextCompat.getColor(context,R.color.black);
        text.setTextColor(textColor);
        return new ChatEmojiHolder(text);
    }



    public static class ChatEmojiHolder extends BaseViewHolder {

        /**
         * This is the same object as the holder's item view, kept typed as TextView so binding
         * needs no cast.
         */
        TextView emojiView;

        public ChatEmojiHolder(TextView itemView) {
            super(itemView);
            this.emojiView = itemView;
        }
    }


    public ChatEmojiAdapter(Context context) {
        super(context);
    }


}
