/*
 * Lets one listener class serve every clickable view of a binding: each instance carries a fixed
 * source id and forwards the clicked view together with it.
 */
package callback;

import android.view.View;

/**
 * Click listener of the data-binding classes: a click on the view is handed to the binding with
 * the id this listener was made with, so one binding can tell its clickable views apart.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /** The binding side. Bindings implement one of the two methods; each one leads to the other. */
    public interface ClickCallback {
        default void _internalCallbackOnClick(int sourceId, View view) {
            onClick(sourceId, view);
        }

        default void onClick(int sourceId, View view) {
            _internalCallbackOnClick(sourceId, view);
        }
    }

    private final ClickCallback callback;
    private final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // Goes through _internalCallbackOnClick, whose default passes on to onClick, so a binding
        // that overrides either one receives the click.
        callback._internalCallbackOnClick(sourceId, view);
    }
}
