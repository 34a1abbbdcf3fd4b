/*
 * Gathers the callback through which a fingerprint check reports its outcome: a match, a
 * non-matching finger with the tries left, a temporary lockout, or a final failure. The holder
 * class cannot be instantiated.
 */
package fingerprint;

/**
 * What a fingerprint check reports (FingerprintUtil.startListening).
 */
public final class FingerprintHelper {

    /**
     * Private, so the class only serves as a namespace for AuthCallback.
     */
    private FingerprintHelper() {
    }

    public interface AuthCallback {
        /** A finger enrolled on the device was recognised. */
        void onFingerprintSucceeded();

        /** Too many tries: the sensor is locked for a while; use another way in. */
        void onDeviceLocked();

        /** A finger was read but is not an enrolled one; tries left before the sensor locks. */
        void onNotMatch(int availableTimes);

        /** The check ended without success; isDeviceLocked when the sensor locked for good. */
        void onFailed(boolean isDeviceLocked);
    }
}
