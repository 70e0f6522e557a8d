/*
 * Keeps a day-long schedule of videos and decides which one should be playing now, by comparing
 * each item's start time with the current time of day. setFlowPlayBeans stores the list and
 * positions currentIndex at the scheduled item. When a video ends, onComplete moves to the next
 * item, pushes its URL to the CRGTAlternativePlayerManager for the same instance type, and posts
 * an EventBus event carrying the current and next items. Reaching the last item posts a finish
 * event instead, and errors post an error event. Every event carries mInstanceType so that
 * listeners can filter by player instance.
 */
package com.telsalia.android.recreation;

import android.text.TextUtils;

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;
import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容：管理视频流顺序，时间戳匹配顺序的视频播放地址
 */

public class FlowPlayDataManager {

    /**
     * Assumed to be ordered by ascending start time; the index search stops at the first item that
     * has not started yet.
     */
    public List<? extends IAlternativePlayVideoBean> flowPlayBeans;

    /**
     * Holds -1 after a lookup on a null or empty list. Otherwise it is a position within the list.
     */
    public int currentIndex = 0;
    public int mInstanceType;
    public FlowPlayDataManager(int instanceType){
        mInstanceType = instanceType;
    }

    public List<? extends IAlternativePlayVideoBean> getFlowPlayBeans() {
        return flowPlayBeans;
    }

    /**
     * 获取当前应该起播的item
     */
    private int getCurrentShouldPlayIndex() {
        if (flowPlayBeans == null || flowPlayBeans.size() == 0) {
            return -1;
        }
        // Defaults to 0, so if even the first item starts in the future, the first item is still
        // chosen.
        int currentShouldPlayItem = 0;
        final long seekTo = getTodayTimeStamp();
        for (int i = 0; i < flowPlayBeans.size(); i++) {
            // Picks the last item whose start is before now. Example: with starts at 0, 3600000
            // and 7200000 ms and now at 5000000 ms, the result is index 1.
            if (flowPlayBeans.get(i).getStartTimeMs() < seekTo) {
                currentShouldPlayItem = i;
            } else {
                break;
            }
        }
        return currentShouldPlayItem;
    }

    /**
     * 获取播放视频时长
     */
    private long getSeekToMs(VideoFlowPlayBean videoFlowPlayBean) {
        // The play position is the time elapsed since the item's scheduled start plus its offset.
        // Example: now 5000000, start 3600000, offset 10000 gives 1410000 ms.
        return getTodayTimeStamp() + videoFlowPlayBean.getOffsetSecondMs() - videoFlowPlayBean.getStartTimeMs();
    }

    /**
     * 获取当天的时间戳
     */
    private long getTodayTimeStamp() {
        // Milliseconds since midnight in UTC+8: eight hours are added to the epoch time, then the
        // result is taken modulo one day. The value ranges from 0 to 86399999.
        return (System.currentTimeMillis() + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);
    }

    public void setFlowPlayBeans(List<? extends IAlternativePlayVideoBean> flowPlayBeans) {
        this.flowPlayBeans = flowPlayBeans;
        // Called for its side effect of recomputing currentIndex; the returned bean is discarded.
        getStartPlayFlowPlayBean();
    }


    public IAlternativePlayVideoBean getStartPlayFlowPlayBean() {
        currentIndex = getCurrentShouldPlayIndex();
        if (currentIndex < 0) {
            return null;
        }
        return getFlowPlayBeans().get(currentIndex % flowPlayBeans.size());
    }

    public IAlternativePlayVideoBean getCurrentFlowPlayBean() {
        if (currentIndex < 0) {
            return null;
        }
        // Guards against the list being replaced by a shorter or null list after currentIndex was
        // set.
        if (flowPlayBeans == null || currentIndex >= flowPlayBeans.size()) {
            return null;
        }

        return flowPlayBeans.get(currentIndex % flowPlayBeans.size());
    }

    public List<IAlternativePlayVideoBean> getFlowPlayBeanList() {
        List<IAlternativePlayVideoBean> list = new ArrayList<>();
        currentIndex = getCurrentShouldPlayIndex();
        if (currentIndex >= 0) {
            list.add(getFlowPlayBeans().get(currentIndex % flowPlayBeans.size()));
            // The next item wraps to the start of the list. With 3 items at index 2, the pair is
            // items 2 and 0; with a single item, both entries are the same bean.
            list.add(getFlowPlayBeans().get((currentIndex + 1) % flowPlayBeans.size()));
        }
        return list;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 播放视频处理
     */
    public void onComplete() {
        // Requires a non-null list. At the last item the index is not advanced; a finish event is
        // posted instead. Example: with 3 items at index 2, no wrap to 0 happens here.
        if (currentIndex + 1 >= flowPlayBeans.size()) {
            EventBus.getDefault().post(new VideoFlowPullFlowFinishEvent(mInstanceType));
            return;
        }
        currentIndex = (currentIndex + 1) % flowPlayBeans.size();
        //当前地址
        IAlternativePlayVideoBean currentI = flowPlayBeans.get(currentIndex);

        if (!TextUtils.isEmpty(currentI.getVideoUrl())) {
            // The player is prepared before the change event is posted, so listeners see the new
            // item after playback setup has begun.
            CRGTAlternativePlayerManager.getInstance(mInstanceType).setVideoUrl(currentI.getVideoUrl(),currentI.getVideoSafeType());
            CRGTAlternativePlayerManager.getInstance(mInstanceType).prepare(true, false);
            EventBus.getDefault().post(new VideoFlowDataChangeEvent(mInstanceType,currentI, flowPlayBeans.get((currentIndex + 1) % flowPlayBeans.size())));
        } else {
            // An item without a URL stops the flow with an error event, although currentIndex has
            // already moved to it.
            EventBus.getDefault().post(new VideoFlowPullFlowErrorEvent(mInstanceType));
        }

    }

    /**
     * 播放故障
     */
    public void onError() {
        EventBus.getDefault().post(new VideoFlowPullFlowErrorEvent(mInstanceType));
    }

    /**
     * 发送流修改数据
     */
    public void sendFlowEvent() {
        // Does nothing on a null or empty list. Otherwise it re-announces the current and next
        // items without changing currentIndex.
        if(flowPlayBeans==null||flowPlayBeans.isEmpty()){
            return;
        }
        EventBus.getDefault().post(new VideoFlowDataChangeEvent(mInstanceType,
                flowPlayBeans.get(currentIndex % flowPlayBeans.size()), flowPlayBeans.get((currentIndex + 1) % flowPlayBeans.size())));
    }

    /**
     * Carries the item now playing and the one after it, the latter wrapped to the first item at
     * the end of the list.
     */
    public static class VideoFlowDataChangeEvent extends VideoPlayerCommonEvent {
        public IAlternativePlayVideoBean current;
        public IAlternativePlayVideoBean next;

        public VideoFlowDataChangeEvent(int mInstanceType,IAlternativePlayVideoBean currentI, IAlternativePlayVideoBean next) {
            super(mInstanceType);
            this.current = currentI;
            this.next = next;
        }
    }

    public static class VideoFlowPullFlowErrorEvent extends VideoPlayerCommonEvent{

        public VideoFlowPullFlowErrorEvent(int type) {
            super(type);
        }
    }

    /**
     * Posted by onComplete when the current item is the last one in the list.
     */
    public static class VideoFlowPullFlowFinishEvent extends VideoPlayerCommonEvent {
        public VideoFlowPullFlowFinishEvent(int type) {
            super(type);
        }

    }
}
