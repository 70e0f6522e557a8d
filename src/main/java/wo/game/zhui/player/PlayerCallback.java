/*
 * Declares the events PlayerAssist passes to its host: gestures, state and mute changes, and
 * start, stop and release.
 */
package wo.game.zhui.player;

public interface PlayerCallback {
    /**
     * 手势滑动
     */
    void onGestureScroll(float dx, float dy);

    /**
     * 播放状态变化
     */
    void onStateChanged(int newState);

    /**
     * 静音状态变化
     */
    void onMuteChanged(boolean mute);

    void onStart();

    void onStop();

    void onRelease();

}
