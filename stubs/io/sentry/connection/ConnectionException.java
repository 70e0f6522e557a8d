// Stand-in for the Sentry Java client (not served here): a failed send, with an optional lockdown hint.
package io.sentry.connection;

public class ConnectionException extends RuntimeException {
    private final Long recommendedLockdownTime;

    public ConnectionException() {
        this(null, null, null);
    }

    public ConnectionException(String message) {
        this(message, null, null);
    }

    public ConnectionException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public ConnectionException(String message, Throwable cause, Long recommendedLockdownTime) {
        super(message, cause);
        this.recommendedLockdownTime = recommendedLockdownTime;
    }

    /**
     * Milliseconds the server asked the client to wait before retrying, or null.
     */
    public Long getRecommendedLockdownTime() {
        return recommendedLockdownTime;
    }
}
