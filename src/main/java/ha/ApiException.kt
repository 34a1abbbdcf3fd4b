/*
 * Carries a failed request's numeric code with its message. The secondary constructor wraps a
 * transport failure under code -1, using the cause's message.
 */
package ha

/**
 * A failed request: the server's error code and message, or a transport failure (code -1).
 */
class ApiException(val code: Int, override val message: String?, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        const val CODE_NETWORK_ERROR = -1
    }

    /**
     * Takes the message from the cause, so it can be null.
     */
    constructor(cause: Throwable) : this(CODE_NETWORK_ERROR, cause.message, cause)
}
