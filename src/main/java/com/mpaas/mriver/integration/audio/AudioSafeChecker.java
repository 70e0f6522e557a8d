/*
 * Runs a one-shot content check on a background audio URL over the event bus, and stops playback
 * if the check fails. run() subscribes to the reply topic and posts the url, appId and userId
 * request 2000 ms later. onEvent unsubscribes on the first reply and acts only when that reply
 * rejects this same url while it is still the latest song's source. Whether the checker class
 * exists is looked up once and cached in static flags shared by every instance.
 */
package com.mpaas.mriver.integration.audio;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class AudioSafeChecker implements IEventSubscriber, Runnable {
    public static final String TAG = "jsapi:AudioSafeGuard";
    
    public String mUrl;
    public String mAppId;
    public String mUserId;
    public Render mContext;
    
    /**
     * Set before the lookup, so a failed Class.forName is never retried and isSafeGuardExist stays
     * false.
     */
    public static boolean isSafeGuardExistChecked = false;
    public static boolean isSafeGuardExist = false;
    
    public AudioSafeChecker(String url, String appId, String userId, Render context) {
        super();
        
        checkSafeGuardExist();
    
        this.mUrl = url;
        this.mAppId = appId;
        this.mUserId = userId;
        this.mContext = context;
    }
    
    private void checkSafeGuardExist() {
        if (!isSafeGuardExistChecked) {
            isSafeGuardExistChecked = true;
            try {
                // Any Throwable here is only logged, leaving playback unchecked rather than
                // crashing.
                Class clz = Class.forName("com.alipay.mobile.beehive.contentsec.audio.AudioSafeGuard");
                isSafeGuardExist = clz != null;
            } catch (Throwable t) {
                RVLogger.e(TAG, new Exception("No safeGuard exist exception,not crash", t));
            }
        }
    }
    
    /**
     * Drops a pending reply but does not cancel the delayed request already scheduled by run().
     */
    public void destroy() {
        RVLogger.d(TAG, "destroy### ");
        EventBusManager.getInstance().unregister(this);
    }
    
    @Override
    public void onEvent(String topic, Object params) {
        RVLogger.d(TAG, "onEvent### " + topic + ", data = " + params);
        
        // Unsubscribing first means only the first reply on the topic is handled, even one whose
        // params are not a Map.
        EventBusManager.getInstance().unregister(this);
    
        if (!(params instanceof Map)) {
            return;
        }
    
        Map<String, Object> map = (Map<String, Object>) params;
    
        String url = (String) map.get("url");
        boolean passed = (Boolean) map.get("passed");
    
        AudioDetail detail = GlobalAudioPlayer.getInstance().getLatestSongDetail();

        // Both url checks are needed, so a rejection that arrives after the player moved to
        // another track leaves it playing.
        if (!passed && detail != null && TextUtils.equals(url, mUrl) && TextUtils.equals(detail.rawSrc, url)) {
            RVLogger.d(TAG, "Force stop by infoSec!");

            GlobalAudioPlayer.getInstance().stopAudio();

            if (mContext != null) {
                JSONObject data = new JSONObject();
                data.put("errCode", 10006);
                data.put("errMessage", "Audio content illegal.");

                JSONObject response = new JSONObject();
                response.put("data", data);

                // The page sees errCode 10006 under "data" of an onBackgroundAudioError event.
                EngineUtils.sendToRender(mContext, "onBackgroundAudioError", response, null);
            } else {
                RVLogger.d(TAG, "BridgeContext is Null!");
            }
        }
    }
    
    @Override
    public void run() {
        RVLogger.d(TAG, "run###");
        
        // Without the checker class nothing is subscribed or posted, so onEvent never runs for
        // this instance.
        if (!isSafeGuardExist) {
            RVLogger.d(TAG, "SafeGuard not found, ignore...");
            return;
        }
    
        // 订阅音频审查应答
        EventBusManager.getInstance().register(this, ThreadMode.UI,
                "bee_check_audio_ack");
    
        final Map<String, String> params = new HashMap<>();
        params.put("url", mUrl);
        params.put("appId", mAppId);
        params.put("userId", mUserId);
        
        // 延迟发送音频审查event
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusManager.getInstance().post(params,
                        "bee_check_audio");
            }
        }, 2000);
        
    }
    
    /**
     * Lets the error go to a newer render before the reply arrives; with null, onEvent only logs.
     */
    public void updateBridgeContext(Render context) {
        this.mContext = context;
    }
    
}
