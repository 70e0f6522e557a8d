/*
 * Reports the battery charge as a percentage string under currentBattery. The first query
 * registers a receiver for battery change broadcasts and reads the sticky intent that registration
 * returns. From then on the receiver keeps batteryPercent current, and later queries return it
 * without asking the system. Release unregisters the receiver on a background executor and clears
 * the cached value.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.FieldGroup;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电池电量信息
 *
 */
public final class BatteryFieldGroup implements FieldGroup {

    /**
     * Null means no reading has been taken yet; release also uses it to decide whether to
     * unregister the receiver.
     */
    public Integer batteryPercent;

    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Level is scaled to a percentage with integer division, so level 45 on a scale of
                // 50 gives 90.
                batteryPercent = level * 100 / scale;
            }
        }
    };

    @Override
    public final List<String> getFieldNames() {
        List<String> names = new ArrayList<>(1);
        names.add("currentBattery");
        return names;
    }

    @Override
    public final void onCreate(Context context) {

    }

    @Override
    public final void onRelease(Context context) {
        unregisterBatteryReceiver(context);
    }

    @Override
    public final void putFieldValues(Context context, App app, Map<String, Object> rootFieldValues) {
        // The number is turned into text with a percent sign, so 90 becomes "90%".
        rootFieldValues.put("currentBattery", queryBatteryPercent(context) + "%");
    }

    private int queryBatteryPercent(Context context){
        if (null != batteryPercent) {
            return batteryPercent;
        }
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            Intent intent = context.getApplicationContext().registerReceiver(batteryReceiver, filter);

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                batteryPercent = level * 100 / scale;
                return batteryPercent;
            }
        } catch (Exception e) {
            // A failure while registering or reading is logged, and the call falls back to the
            // last known value or 0.
            RVLogger.e("getCurrentBatteryPercentage...e=" + e);
        }
        return null != batteryPercent ? batteryPercent : 0;
    }

    private void unregisterBatteryReceiver(final Context context){
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable(){
            @Override
            public void run() {
                try {
                    // A value is only set after registration, so checking it first avoids
                    // unregistering a receiver that was never registered.
                    if (null != batteryPercent) {
                        context.getApplicationContext().unregisterReceiver(batteryReceiver);
                        batteryPercent = null;
                    }
                }catch (Throwable e){
                    RVLogger.e("CommonAbility#DeviceFieldGroup", "unregisterBroadcastReceiver...e=" + e);
                }
            }
        });
    }
}
