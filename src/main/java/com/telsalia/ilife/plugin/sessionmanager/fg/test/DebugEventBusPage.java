/*
 * A debug demo of the event bus. One button emits an event through HybridEvent, named by the text
 * typed into a field, with a Bundle whose event_name is testEvent. Two more buttons open demo
 * pages through CRGTRouter URIs. The activity also registers a local broadcast receiver for the
 * testEvent action in onCreate and removes it in onDestroy. While registered, the receiver toasts
 * the extras of each matching broadcast.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;

/**
 * Debug-新版本事件总线使用演示页面
 */
@RouterPath(path = "debug/DebugEventPage")
public class DebugEventBusPage extends BaseLitheActivity {

    /**
     * Used both as the event_name value in the emitted bundle and as the action the local receiver
     * filters on.
     */
    public static final String TEST_EVENT_NAME = "testEvent";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_debug_event_bus);
        initViews();
        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // activity's lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(testEventReceiver, new IntentFilter(TEST_EVENT_NAME));
    }

    /**
     * 初始化用户交互区域
     */
    private void initViews() {
        findViewById(R.id.btn_emit_event).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("event_name", TEST_EVENT_NAME);
            // The event name is the typed text, not TEST_EVENT_NAME. An empty field is passed as
            // the empty string.
            HybridEvent.emit(((EditText) findViewById(R.id.et_event_name)).getText().toString(), bundle);
        });
        findViewById(R.id.btn_to_rn_demo).setOnClickListener(v -> CRGTRouter.to(this, "crgt://ccrgt.com/common/rn/Test", null));
        findViewById(R.id.btn_to_cordova_demo).setOnClickListener(v -> CRGTRouter.to(
                this, "crgt://ccrgt.com/common/webview?url=https%3A%2F%2Ft-static.ccrgt.com%2Fcordovatest%2F", null));
    }

    /**
     * A field initializer runs when the instance is built, so the receiver exists before onCreate
     * registers it.
     */
    public BroadcastReceiver testEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast text includes the extras Bundle's own toString rendering as the parameter.
            if (intent != null) {
                CRGTToastUtil.showToast("Showing in DebugEventPage" +
                        ", Test Event Emitted, Param is " + intent.getExtras().toString());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance registered in onCreate, since this class never reassigns
        // the field.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(testEventReceiver);
    }
}
