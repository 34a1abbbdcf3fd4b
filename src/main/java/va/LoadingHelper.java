package va;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One app-wide loading dialog for a request in flight: show it over an activity, hide it when the
 * answer comes.
 */
public class LoadingHelper {
    private static ProgressDialog dialog;

    public static synchronized void show(Activity activity) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static synchronized void hide() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the activity is already gone
            }
            dialog = null;
        }
    }
}
