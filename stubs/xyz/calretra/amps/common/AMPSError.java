// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.common;

/**
 * An ad error. Its code reads as a number through {@link #getCode()} (the mediation's callbacks) and
 * as the text the channel adapters pass on through the {@link #code} field.
 */
public class AMPSError {
    public static final int CODE_NO_FILL = 3001;
    public static final int CODE_NOT_INIT = 3002;

    public final String code;
    private final String message;

    public AMPSError(int code, String message) {
        this(String.valueOf(code), message);
    }

    public AMPSError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The numeric code, or -1 when a channel's code is not a number. */
    public int getCode() {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AMPSError{code=" + code + ", message=" + message + "}";
    }
}
