/*
 * Makes onLoginSuccess the one method each subclass must supply.
 */
package callback;

import ia.ImEventListener;

/**
 * Told once the IM login that it was passed to has succeeded.
 */
public abstract class ImLoginCallback implements ImEventListener {
    @Override
    public abstract void onLoginSuccess();
}
