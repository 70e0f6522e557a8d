/*
 * Classifies a Ximalaya Track's play rights from three values read fresh on each call: its
 * authorized flag, its sample flag and its sample duration. No state is shared between calls. One
 * method answers yes or no for playback at a given position. Another maps the same flags to one of
 * the int codes declared here. A third passes a track's category, id and small cover to the
 * HimalayaPlayingInfo singleton to start the playing view. A model that is not a Track gets no
 * rights, except from the code-mapping method.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.mvp.view.himalaya.HimalayaPlayingInfo;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class AudioAuditionCheck {
    public static final int NO_PAY = -1;
    public static final int NO_PAY_AND_HAVE_SAMPLE = 2;
    public static final int NO_PAY_AND_HAVE_SAMPLE_TIME_ZERO = 3;
    public static final int NO_PAY_AND_NO_SAMPLE = 1;
    public static final int PAID = 6;

    /**
     * 判断是否有权限，没有权限是否有试听权限
     */
    public static boolean hasSampleAndNoAuthorized(PlayableModel trackModel) {
        if (trackModel instanceof Track) {
            Track track = (Track) trackModel;
            boolean authorized = track.isAuthorized();
            boolean hasSample = track.isHasSample();
            int totalTime = track.getSampleDuration();

            // All three must hold; a sample whose duration is zero counts here as having no
            // sample.
            if (!authorized && hasSample && totalTime > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean haveAuthority(PlayableModel trackModel, int currentPosition) {
        if (trackModel instanceof Track) {
            //判断权限
            Track track = (Track) trackModel;
            boolean authorized = track.isAuthorized();
            boolean hasSample = track.isHasSample();
            if (authorized) {
                return true;
            }


            if (hasSample) {
                int totalTime = track.getSampleDuration();

                // 以下属于试听权限
                if (totalTime == 0) {
                    return false;
                }
                // Integer.MAX_VALUE marks an unlimited sample, so any position passes. Otherwise
                // the millisecond position is cut to whole seconds and compared with the sample
                // length: for a 30 s sample, 29999 ms gives 29 < 30 and may play, while 30000 ms
                // gives 30 and is refused.
                if (totalTime == Integer.MAX_VALUE) {
                    return true;
                }
                // 试听时长以秒计，播放位置以毫秒计
                return currentPosition / 1000 < totalTime;
            }
        }
        return false;
    }

    /**
     * 判断是否有权限，没有权限是否有试听权限
     */
    public static int noHasSampleAndNoAuthorized(PlayableModel trackModel) {
        if (trackModel instanceof Track) {
            Track track = (Track) trackModel;
            boolean authorized = track.isAuthorized();
            boolean hasSample = track.isHasSample();
            int ret = NO_PAY;
            int totalTime = track.getSampleDuration();

            if (authorized) {
                ret = PAID;
            } else if (!hasSample) {
                ret = NO_PAY_AND_NO_SAMPLE;
            } else {
                // An unauthorized track with a sample is split by duration: zero gets its own
                // code, and any other duration counts as a usable sample.
                if (hasSample && totalTime == 0) {
                    ret = NO_PAY_AND_HAVE_SAMPLE_TIME_ZERO;
                } else {
                    ret = NO_PAY_AND_HAVE_SAMPLE;
                }
            }

            return ret;
        }
        // A model that is not a Track falls back to the have-sample code, not a no-rights code.
        return NO_PAY_AND_HAVE_SAMPLE;
    }

    /**
     * 展示 播放状态 界面
     */
    public static void showPalyStatueView(PlayableModel trackModel, VideoDomainObject videoDomainObject) {

        if (trackModel != null && trackModel instanceof Track) {
            Track track = (Track) trackModel;
            // The long data id is narrowed to int, so only its low 32 bits are passed on.
            int dataId = (int) trackModel.getDataId();
            int categoryId = track.getCategoryId();
            String coverUrlSmall = track.getCoverUrlSmall();
            HimalayaPlayingInfo.getInstance().startPlay(categoryId, dataId, coverUrlSmall, videoDomainObject);
        }

    }
}
