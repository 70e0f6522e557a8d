package unnamed;

/**
 * The outcome handed to ResultCallback.onResultReady: a code and its message.
 */
public class CallbackResult {
    public int code;
    public String message;
}
