/*
 * Callbacks for player start, stop, pause and completion, plus a seeking query.
 */
package wo.game.zhui.callback;

public interface PlayerListener {
    void onPlayStart();

    void onPlayStop();

    boolean isSeeking();

    void onPlayPause();

    void onPlayComplete();
}
