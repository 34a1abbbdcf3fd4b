/*
 * Keeps at most one static progress dialog at a time, shown over an activity and dismissed by
 * hide, and a list of coin-balance listeners that notifyCoinUpdate calls in the order they were
 * added. show and hide are synchronized on the class, so a show and a hide never interleave.
 */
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
        // Any earlier dialog is dismissed first, so a second show never leaves the first one on
        // screen without a reference.
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        // With back unable to cancel it, only hide removes the dialog.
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

    /**
     * A copy-on-write list lets a listener remove itself during notifyCoinUpdate without breaking
     * the loop.
     */
    private static final java.util.List<com.callalin.util.coin.CoinUpdateListener> coinListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addListener(com.callalin.util.coin.CoinUpdateListener listener) {
        // A listener that is already registered is not added again, so it hears each update once.
        if (listener != null && !coinListeners.contains(listener)) {
            coinListeners.add(listener);
        }
    }

    public static void removeListener(com.callalin.util.coin.CoinUpdateListener listener) {
        coinListeners.remove(listener);
    }

    /** Tells the open screens the new coin balance (e.g. after a check-in or a payment in coins). */
    public static void notifyCoinUpdate(int currentCount) {
        for (com.callalin.util.coin.CoinUpdateListener listener : coinListeners) {
            listener.onCoinUpdate(currentCount);
        }
    }
}
