/*
 * Screen opened when a push notification is tapped. It finishes itself at once, while a background
 * thread waits for two session services and then routes by push type. The type and its fields come
 * either from separate intent extras or from a json_string extra parsed into a PushMessage,
 * depending on PushFlags.isExtrasPush. Most types open the main page, store the message as JSON in
 * PushMessageHandler.pendingPushJson, or both; type 5 may instead jump straight to its router URL.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.fg.PiSessionManager;
import com.google.gson.Gson;

import unnamed.ActivityJumper;
import unnamed.PushMessageHandler;
import unnamed.PushMessage;
import unnamed.RouteParams;
import unnamed.PushFlags;

/**
 * 点击push消息后拉起的中转Activity，等待服务就绪后分发跳转。
 *
 */

public class PushStartViewActivity extends BaseLitheActivity {
    /**
     * Milliseconds the worker polls for service readiness; at 50 ms per step, that is up to 100
     * checks.
     */
    private int waitTimeout = 5000;
    // 为false时，跳转参数中带上 ForeProcessExit=false
    private boolean foreProcessExit = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true when the extra is absent.
            foreProcessExit = intent.getBooleanExtra("ForeProcessExit", true);
            handlePushIntent(intent);
        }
        // Finishes right away; the worker thread keeps running and still uses this activity as the
        // context for opening pages.
        finish();
    }

    /**
     * 在子线程中等待服务就绪，再按push类型进行跳转处理
     * @param pushIntent
     */
    private void handlePushIntent(Intent pushIntent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int timeout = waitTimeout;

                // 在5秒之内循环等待
                for (; timeout > 0; timeout -= 50) {
                    if(PiSessionManager.getInstance().isServiceReady(183)
                            && PiSessionManager.getInstance().isServiceReady(267)) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {}
                }
                // timeout reaches 0 only when no check succeeded, and in that case nothing is
                // routed.
                if (timeout <= 0)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    return;
                }

                PushMessage pushMessage = new PushMessage();
                int type = 0;
                // For extras pushes, Push_Type may arrive as a string or as an int extra; the
                // string form is tried first.
                if (PushFlags.isExtrasPush()) {
                    if (pushIntent.getStringExtra("Push_Type") != null)
                        type = Integer.valueOf(pushIntent.getStringExtra("Push_Type"));
                    else
                        type = pushIntent.getIntExtra("Push_Type", 0);
                } else {
                    String json = pushIntent.getStringExtra("json_string");
                    // Without json_string, a page opens only when notification_entry contains the
                    // fixed package string, and then the audio detail page opens. The thread then
                    // returns without the delayed finish.
                    if(TextUtils.isEmpty(json)){
                        Bundle bundle =pushIntent.getExtras();
                        String entry = bundle.getString("notification_entry");
                        if(!TextUtils.isEmpty(entry)&&entry.contains("com.ximalaya.ting.android")){
                            RouteParams routeParams = new RouteParams();
                            routeParams.putInt("page_transition_style", 3);
                            routeParams.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            routeParams.openPage(PushStartViewActivity.this,"audio/detail");
                        }
                        return;
                    }
                    pushMessage = PushMessage.parse(json);
                    type = pushMessage.getType();
                }

                RouteParams routeParams = new RouteParams();
                // The resolved type is written back, so the serialized message carries it.
                pushMessage.setType(type);
                String itineraryId;
                switch (type) {
                    case 0:
                        // ForeProcessExit is forwarded only when it is false, and only for types
                        // 0, 1, 2 and 4.
                        if (foreProcessExit == false) {
                            routeParams.putBoolean("ForeProcessExit", false);
                        }
                        if (!PushFlags.isMainPageOpen()) {
                            routeParams.openPage(PushStartViewActivity.this, "main/MainPageView", 0);
                        }
                        break;
                    case 2:
                        if (foreProcessExit == false)
                            routeParams.putBoolean("ForeProcessExit", false);
                        String url;
                        if (PushFlags.isExtrasPush())
                            url = pushIntent.getStringExtra("url");
                        else
                            url = pushMessage.getUrl();
                        // An empty url ends the thread without storing anything or scheduling the
                        // final finish.
                        if(!TextUtils.isEmpty(url)) {
                            pushMessage.setUrl(url);
                            PushMessageHandler.pendingPushJson = new Gson().toJson(pushMessage);
                            if (!PushFlags.isMainPageOpen())
                                routeParams.openPage(PushStartViewActivity.this, "main/MainPageView", 0);
                        }
                        else
                            return;
                        break;
                    case 1:
                        if (foreProcessExit == false)
                            routeParams.putBoolean("ForeProcessExit", false);
                        if (PushFlags.isExtrasPush())
                            itineraryId = pushIntent.getStringExtra("Itinerary_ID");
                        else
                            itineraryId = pushMessage.getItineraryId();
                        if(!TextUtils.isEmpty(itineraryId)) {
                            pushMessage.setItineraryId(itineraryId);
                            // Here the main page is opened before pendingPushJson is set, the
                            // reverse of the order used for type 2.
                            if (!PushFlags.isMainPageOpen())
                                routeParams.openPage(PushStartViewActivity.this, "main/MainPageView", 0);
                            PushMessageHandler.pendingPushJson = new Gson().toJson(pushMessage);
                        }
                        else
                            return;
                        break;
                    case 4:
                        if (foreProcessExit == false)
                            routeParams.putBoolean("ForeProcessExit", false);
                        String orderId;
                        String subOrderStatus;
                        String exactOrderStatus;
                        // Both status fields are copied along with orderId, but only an empty
                        // orderId stops the handling.
                        if (PushFlags.isExtrasPush()) {
                            orderId = pushIntent.getStringExtra("orderId");
                            subOrderStatus = pushIntent.getStringExtra("subOrderStatus");
                            exactOrderStatus = pushIntent.getStringExtra("exactOrderStatus");

                        } else {
                            orderId = pushMessage.getOrderId();
                            subOrderStatus = pushMessage.getSubOrderStatus();
                            exactOrderStatus = pushMessage.getExactOrderStatus();
                        }
                        if (!TextUtils.isEmpty(orderId)) {
                            pushMessage.setOrderId(orderId);
                            pushMessage.setSubOrderStatus(subOrderStatus);
                            pushMessage.setExactOrderStatus(exactOrderStatus);
                            if (!PushFlags.isMainPageOpen())
                                routeParams.openPage(PushStartViewActivity.this, "main/MainPageView", 0);
                            PushMessageHandler.pendingPushJson = new Gson().toJson(pushMessage);
                        } else
                            return;
                        break;
                    case 5:
                        String routerUrl;
                        if (PushFlags.isExtrasPush())
                            routerUrl = pushIntent.getStringExtra("routerUrl");
                        else
                            routerUrl = pushMessage.getRouterUrl();
                        if(!TextUtils.isEmpty(routerUrl)) {
                            pushMessage.setRouterUrl(routerUrl);
                            // Type 5: with the main page open, the message is stored for it;
                            // otherwise the router URL is opened directly and nothing is stored.
                            if(PushFlags.isMainPageOpen()){
                                PushMessageHandler.pendingPushJson = new Gson().toJson(pushMessage);
                            }else {
                                ActivityJumper.jumpTo(PushStartViewActivity.this, routerUrl);
                            }
                        }else {
                            return;
                        }
                        break;
                    // Unknown types open nothing but still reach the delayed finish.
                    default:
                        break;
                }

                // Posted on the main looper 2000 ms after routing, for every path that reaches the
                // end of the switch.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }}).start();
    }
}
