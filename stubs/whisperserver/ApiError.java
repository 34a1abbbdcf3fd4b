// Stand-in for the app's own API server (part of the local whisperserver): an error answered as
// the envelope {"code":<code>,"msg":<msg>} instead of a data payload.
package whisperserver;

public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** Malformed request or a field with an unusable value. */
    public static final int BAD_REQUEST = -1000;
    /** No route for the path. */
    public static final int NO_SUCH_ENDPOINT = -1001;
    /** A handler failed unexpectedly. */
    public static final int INTERNAL = -1002;
    /** The account is neither an email address nor a mobile number. */
    public static final int INVALID_ACCOUNT = -1003;
    /** uid + sessionKey do not name a live session (the app sends the user to sign-in). */
    public static final int SESSION_INVALID = -1005;
    /** No check code is pending for the account. */
    public static final int CODE_NOT_SENT = -1010;
    /** The pending check code is older than its lifetime. */
    public static final int CODE_EXPIRED = -1011;
    /** The check code does not match. */
    public static final int CODE_WRONG = -1012;
    /** Too many wrong codes: the pending code is dropped. */
    public static final int CODE_TOO_MANY_ATTEMPTS = -1013;
    /** Code login for an account that has not signed up. */
    public static final int ACCOUNT_NOT_REGISTERED = -1020;
    /** The account is already used by another user. */
    public static final int ACCOUNT_IN_USE = -1021;
    /** The third-party id is bound to another user, or the user has another id of that type. */
    public static final int THIRD_PARTY_BOUND = -1022;
    /** Carrier one-key login cannot be confirmed on this machine. */
    public static final int ONE_KEY_UNAVAILABLE = -1023;
    /** The value may not be changed any more (gender is chosen once). */
    public static final int NOT_CHANGEABLE = -1024;
    /** The upload is not a readable image. */
    public static final int BAD_IMAGE = -1025;

    private final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
