/*
 * Implements PlayerListener with empty callbacks; isSeeking always returns false, so subclasses
 * override only the events they need.
 */
package wo.game.zhui.callback;

public class EmptyPlayerListener implements PlayerListener {
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayComplete() {

    }
}
