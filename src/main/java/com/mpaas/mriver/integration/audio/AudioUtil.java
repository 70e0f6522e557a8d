/*
 * Two static helpers for audio playback: one reads the foreground-mix flag from the media
 * environment service, and one detects rtmp sources by their scheme.
 */
package com.mpaas.mriver.integration.audio;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.jsapi.beemedia.RVMediaEnvironmentService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class AudioUtil {

    public static final String TAG = "jsapi:AudioUtil";

    /**
     * Returns true unless the service supplies params whose "audio_foreground_mix" is false. A
     * missing service, missing params, an absent key or any thrown error all yield true.
     */
    public static boolean isAudioSupportMix() {
        boolean isMix = true;
        try {
            RVMediaEnvironmentService audioService = RVProxy.get(RVMediaEnvironmentService.class);
            if (audioService != null && audioService.getAudioEnvParams() != null) {
                Bundle param = audioService.getAudioEnvParams();
                if (param != null) {
                    isMix = param.getBoolean("audio_foreground_mix", true);
                }
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, new Throwable("Record isAudioSupportMix exception.", e));
        }
        RVLogger.d(TAG, "isAudioSupportMix return = " + isMix);
        return isMix;

    }

    public static boolean isRTMP(String src){
        return !TextUtils.isEmpty(src) && src.length() >= 4 && src.substring(0,4).equalsIgnoreCase("rtmp");
    }
}
