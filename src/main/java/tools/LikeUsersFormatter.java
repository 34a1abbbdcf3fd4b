package tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.callalin.entity.LikeUserInfo;
import com.callalin.widget.moments.span.LikeTextClickSpan;

import java.util.List;

/**
 * The names of the users who liked a moment, separated by commas, each one a clickable span that
 * hands its user to the listener.
 */
public class LikeUsersFormatter {
    private LikeUsersFormatter() {
    }

    public static SpannableStringBuilder format(Context context, List<LikeUserInfo> users,
                                                LikeTextClickSpan.LikeSpanListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (users == null) {
            return builder;
        }
        for (LikeUserInfo user : users) {
            if (user == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            String name = TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
            int start = builder.length();
            builder.append(name);
            LikeTextClickSpan span = new LikeTextClickSpan(context, user);
            span.setListener(listener);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
