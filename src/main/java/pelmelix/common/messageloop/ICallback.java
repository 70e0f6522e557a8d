package pelmelix.common.messageloop;

/**
 * Told when a task finished, with its result code.
 */
public interface ICallback {
    void onFinish(int finishCode);
}
