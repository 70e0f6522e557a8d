/*
 * A base event center that is itself a local broadcast receiver: onInit subscribes it to
 * ACTION_HYBRID_EVENT_BUS, and onReceive turns each matching intent into a call to
 * dispatch(String, Bundle). That method filters by the set of listened event names and by the
 * resume flag, then hands the event to the subclass's dispatch(EventModel). Events other than hide
 * that arrive while paused wait in mUnFiredEventList until onResume replays them. onDestroy resets
 * the listened set and the queue to their state at construction.
 */
package com.telsalia.ilife.common.hybrid.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 该类是事件分发模块的基类
 * 两端的事件分发统一角色均为EventCenter
 * 两端的EventCenter实现可能不同，如android一端用Broadcast，而H5可以不借助任何技术，直接调用CordovaCallback
 * 同一端的事件监听与传递可能也不同，如android一端有些用Broadcast，而有些需要用回调Interface
 */
public abstract class AbstractEventCenter extends BroadcastReceiver implements IEventCenter {
    /**
     * TAG 当前类的类名
     */
    public static final String TAG = AbstractEventCenter.class.getSimpleName();
    /**
     * mIsResume 是否在onResume()--onPause()期间
     */
    public boolean mIsResume = false;

    /**
     * mListeningEventNameMap 正在监听中的事件（by native）
     */
    public Set<String> mListeningEventNameMap = new HashSet<>();

    /**
     * mUnFiredEventList 待分发事件列表
     */
    public List<EventModel> mUnFiredEventList = new ArrayList<>();

    /**
     * Show and hide are listened to from construction, so page visibility events pass the filter
     * even if no one calls listen.
     */
    public AbstractEventCenter() {
        mListeningEventNameMap.add(Event.PAGE_SHOW);
        mListeningEventNameMap.add(Event.PAGE_HIDE);
    }

    @Override
    public void cancelListen(String event) {
        mListeningEventNameMap.remove(event);
    }

    /**
     * 分发事件
     *
     * @param event   分发事件类型
     * @param dataObj 该事件可能携带的数据
     * @return 是否分发成功
     */
    public boolean dispatch(String event, Bundle dataObj) {
        // The model is built before the checks so that the same object can be queued while paused.
        EventModel eventModel = new EventModel(event, dataObj);
        //未在监听该事件
        if (!mListeningEventNameMap.contains(event)) {
            return false;
        }
        //因为onResume()和onPause()是成对出现的,这里在2者之间可以认为是前台
        if (!mIsResume) {
            // While paused, hide is still delivered at once. Any other listened event is queued
            // and the call reports false; for example, a "show" arriving between onPause and
            // onResume returns false and is sent later. Duplicates are queued twice and replayed
            // twice.
            if (event.equals(Event.PAGE_HIDE)) {
                return dispatch(eventModel);
            }
            mUnFiredEventList.add(eventModel);
            return false;
        }
        return dispatch(eventModel);
    }

    @Override
    public void listen(String event) {
        mListeningEventNameMap.add(event);
    }

    @Override
    public void onDestroy(Context context) {
        // Restores the set created by the constructor, so a reused center still accepts show and
        // hide.
        mListeningEventNameMap.clear();
        mListeningEventNameMap.add(Event.PAGE_SHOW);
        mListeningEventNameMap.add(Event.PAGE_HIDE);
        mUnFiredEventList.clear();
    }

    @Override
    public void onInit(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HYBRID_EVENT_BUS);
        // This must run before any broadcast can reach onReceive; until then nothing is
        // dispatched.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onPause() {
        mIsResume = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Intents with another action, with no extras, or with no event name are ignored. The
        // parameter Bundle is optional and is passed as null when absent.
        if (!TextUtils.isEmpty(action)
                && action.equals(ACTION_HYBRID_EVENT_BUS)
                && bundle != null
                && bundle.containsKey(KEY_HYBRID_EVENT_NAME)) {
            dispatch(bundle.getString(KEY_HYBRID_EVENT_NAME),
                    bundle.containsKey(KEY_HYBRID_EVENT_PARAM) ? bundle.getBundle(KEY_HYBRID_EVENT_PARAM) : null);
        }
    }

    @Override
    public void onResume() {
        // The flag is set before replay, and replay calls the subclass dispatch directly. Queued
        // events are therefore delivered in arrival order even if cancelListen ran after they were
        // queued. Results are ignored, and the queue is cleared after the loop.
        mIsResume = true;
        for (EventModel event : mUnFiredEventList) {
            dispatch(event);
        }
        mUnFiredEventList.clear();
    }

    /**
     * 分发事件对应的方法，由子类实现
     *
     * @param event EventCenter集中管理事件分发的类型。为了方便取变量，封装成对象
     * @return 是否分发成功
     */
    public abstract boolean dispatch(EventModel event);
}
