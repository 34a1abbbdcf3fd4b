/*
 * Sets a view's text through EmojiCompat once it is configured and loaded; text set earlier stays
 * plain, because nothing here reprocesses it later. Null text is shown as empty.
 */
package com.callalin.util.emoji;

import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Shows text with its emoji drawn by EmojiCompat once its font is loaded (plain text before).
 */
public class EmojiSpanHelper {
    /** editable: the view is an input, whose cursor stays where it was. */
    public static void setEmojiText(TextView view, String text, boolean editable) {
        if (view == null) {
            return;
        }
        CharSequence shown = text == null ? "" : text;
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            shown = EmojiCompat.get().process(shown);
        }
        int selection = view.getSelectionEnd();
        view.setText(shown);
        if (editable && view instanceof EditText) {
            int length = view.getText().length();
            ((EditText) view).setSelection(selection < 0 ? length : Math.min(selection, length));
        }
    }
}
