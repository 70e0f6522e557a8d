/*
 * Shared player constants: custom error code and extra values used when reporting a failed player
 * setup, the maximum screen brightness and playback speed multipliers.
 */
package com.telsalia.android.recreation.videoplayer;

public class VideoPlayerConst {
    public interface CustomVideoErrorCode {
        /**
         * Passed with the extra below by the wrapper's setVideoUrl when setup throws.
         */
        int ERROR_INIT_SERVER_ERROR = 10086;
        int EXTRA_LK_ERROR = 10011;
    }

    public interface CustomVideoErrorExtra {
        // 初始化服务失败
        int EXTRA_INIT_SERVER_ERROR = 10010;
    }

    /**
     * 最大屏幕亮度
     */
    public static final float BRIGHTNESS_MAX = 255.0f;

    public static final float SPEED_1X = 1.0f;
    public static final float SPEED_1_25X = 1.25f;
    public static final float SPEED_1_5X = 1.5f;
    public static final float SPEED_2X = 2.0f;
}
