/*
 * Forwards a tapped notification's "custom" extra to PushHolder.handleVivoPush and closes itself
 * from onCreate. Unlike HuaWeiPushStartViewActivity, there is no device check, so any non-empty
 * extra is forwarded.
 */
package com.telsalia.ilife.push.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.xlog.CRGTLog;

public class VivoPushStartViewActivity extends AppCompatActivity {
    public static final String TAG = "VivoPushStartViewActivity";
    /**
     * A null intent, or a null or empty extra, only logs. In those cases no PushHolder call is
     * made.
     */
    private void getIntentData(Intent intent) {
        if(intent != null){
            String custom = intent.getStringExtra("custom");
            if (!TextUtils.isEmpty(custom)) {
                CRGTLog.i(TAG + "custom", custom);
                PushHolder.getInstance().handleVivoPush(this, custom);
            }else{
                CRGTLog.i(TAG + "custom", "custom为空");
            }
        }else{
            CRGTLog.i(TAG, "intent is null");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the null-intent path and the normal path end in finish(), so the activity never
        // outlives onCreate.
        if(getIntent() == null){
            finish();
            return;
        }
        getIntentData(getIntent());
        finish();
    }
}
