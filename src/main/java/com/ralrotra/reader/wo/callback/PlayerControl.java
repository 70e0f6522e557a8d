/*
 * Controls playback through start, stop, pause and resume, and reports whether playback is
 * running.
 */
package com.ralrotra.reader.wo.callback;

public interface PlayerControl {

    void start();

    void stop();

    void pause();

    void resume();

    boolean isPlaying();
}
