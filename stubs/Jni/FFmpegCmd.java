// Stand-in for the EpMedia FFmpeg JNI wrapper (not served here): no FFmpeg here, so every command fails.
package Jni;

import VideoHandle.OnEditorListener;

public class FFmpegCmd {
    private static volatile boolean executing;

    public static boolean isExecting() { return executing; }

    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        if (listener != null) listener.onFailure();
    }
}
