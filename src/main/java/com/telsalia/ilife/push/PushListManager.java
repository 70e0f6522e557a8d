/*
 * Buffers pass-through push messages and hands one of them to PushHandleCenter on the main thread.
 * A foreground message starts a DELAY-millisecond window; when the window ends, the
 * PASS_THROUGH_POP case picks the batch's winner through getHighest and clears the batch.
 * Background messages keep only the best candidate, which is posted through PushHolder's app-enter
 * listener once the app comes to the foreground.
 */
package com.telsalia.ilife.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsalia.ilife.push.handler.WeakReferenceHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 透传消息列表管理器
 */
public class PushListManager {

    /**
     * volatile is needed so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    public static volatile PushListManager pushListManager;

    public static PushListManager getInstance() {
        if (pushListManager == null) {
            synchronized (PushListManager.class) {
                if (pushListManager == null) {
                    pushListManager = new PushListManager();
                }
            }
        }
        return pushListManager;
    }

    public List<PushInfoEntity> passThroughMessageList = new CopyOnWriteArrayList<>();
    public List<PushInfoEntity> bgMessageList = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so both cases call PushHandleCenter on the main thread.
     */
    public Handler handler = new WeakReferenceHandler<PushListManager>(this, Looper.getMainLooper()) {
        @Override
        public void handleMessage(PushListManager self, Message msg) {
            switch (msg.what) {
                case PASS_THROUGH_POP:
                    PushInfoEntity pushInfoEntity;
                    // Locks the same monitor as the synchronized enqueuePassThroughMessage, so no
                    // message can be added between the pick and the clear.
                    synchronized (PushListManager.this) {
                        pushInfoEntity = PushInfoEntity.getHighest(passThroughMessageList);

                        passThroughMessageList.clear();
                    }

                    // Can pass null when no entry in the batch had both priority and timestamp.
                    PushHandleCenter.handlePassThroughMessage(pushInfoEntity);

                    break;
                case PASS_THROUGH_BACKGROUND:
                    if (msg.obj instanceof PushInfoEntity) {
                        PushInfoEntity pushInfoEntityBackground = (PushInfoEntity) msg.obj;
                        PushHandleCenter.handlePassThroughMessage(pushInfoEntityBackground);
                    }

                    break;
            }
        }
    };

    public static final int DELAY = 5000;

    public static final int PASS_THROUGH_POP = 0;
    public static final int PASS_THROUGH_BACKGROUND = 1;


    /**
     * 处理app的透传消息
     */
    public synchronized void enqueuePassThroughMessage(PushInfoEntity pushEntity) {
        // Only the message that finds the batch empty schedules the flush. For example, messages
        // arriving at 0s and 3s are both handled by the single flush at 5s.
        if (passThroughMessageList.size() == 0) {

            handler.sendEmptyMessageDelayed(PASS_THROUGH_POP, DELAY);
        }
        passThroughMessageList.add(pushEntity);
    }

    public boolean backgroundPassThroughMessage(PushInfoEntity pushEntity) {
        if (PushHolder.getInstance().getAppHelper().isAppForeground()) {
            return false;
        }
        if (pushEntity == null) {
            return false;
        }
        // Keeps at most one entity. A newcomer replaces it when its priority is larger, or equal
        // with a later timestamp. For example, a stored (2, 100) is replaced by (2, 150) but kept
        // against (1, 999).
        if (bgMessageList.isEmpty()) {
            bgMessageList.add(pushEntity);
        } else {
            // 根据优先级控制最终生效 , 相同优先级，按照时间戳处理
            if (bgMessageList.get(0).getPriority() < pushEntity.getPriority() || (bgMessageList.get(0).getPriority() == pushEntity.getPriority()
                    && bgMessageList.get(0).getTimestamp() < pushEntity.getTimestamp())) {
                bgMessageList.clear();
                bgMessageList.add(pushEntity);
            }
        }
        // A listener is added on each accepted call. The first to run posts the kept entity and
        // clears the list, so later ones find it empty and send nothing.
        PushHolder.getInstance().addAppEnterListener(() -> {
            if (!bgMessageList.isEmpty()) {
                handler.sendMessage(Message.obtain(handler, PASS_THROUGH_BACKGROUND, bgMessageList.get(0)));
                bgMessageList.clear();
            }
            return true;
        });
        // false means the message was not deferred, either because the app is in the foreground or
        // because the entity was null.
        return true;
    }
}
