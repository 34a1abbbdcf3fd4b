/*
 * A settings preference whose row holds an unread-dot view: onBindViewHolder looks the dot up and
 * keeps the reference, and setUnreadDotVisibility changes that view afterwards.
 */
package com.callalin.widget.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.garverix.whisper.R;

public class ContactUsPreference extends Preference {

    private View unreadDot;

    public ContactUsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ContactUsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactUsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactUsPreference(Context context) {
        super(context);
    }

    /**
     * Before the first bind unreadDot is null, so the call does nothing and the value is not
     * remembered; a later bind shows the dot as the layout defines it.
     */
    public void setUnreadDotVisibility(int visibility) {
        if (unreadDot != null) {
            unreadDot.setVisibility(visibility);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The reference is taken again on every bind because the row view may have been replaced.
        // It is null if the bound layout has no ivUnreadDot.
        unreadDot = holder.findViewById(R.id.ivUnreadDot);
    }
}
