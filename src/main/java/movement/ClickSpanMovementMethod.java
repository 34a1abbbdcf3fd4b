package movement;

import android.text.method.LinkMovementMethod;

/**
 * Lets a TextView pass taps to the clickable spans in its text (e.g. the names of the users who
 * liked a moment).
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {
}
