/*
 * Handles the intent of a tapped notification by reading its "custom" string extra and handing it
 * to PushHolder.handleEmuiPush. This only happens when PushUtil.isEmui() is true and the extra is
 * non-empty. onCreate calls finish() on every path, so the activity closes as soon as
 * getIntentData returns.
 */
package com.telsalia.ilife.push.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushUtil;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 华为推送点击后打开的透明页，把custom数据交给PushHolder处理后立即关闭
 */
public class HuaWeiPushStartViewActivity extends AppCompatActivity {
    public static final String TAG = "HuaWeiPushStartViewActivity";
    private void getIntentData(Intent intent) {
        if(intent != null){
            // With this gate, on devices where isEmui() is false the extra is ignored and nothing
            // is logged. TextUtils.isEmpty covers both a missing extra (null) and an empty string.
            if(PushUtil.isEmui()) {
                String custom = intent.getStringExtra("custom");
                if (!TextUtils.isEmpty(custom)) {
                    CRGTLog.i(TAG + "custom", custom);
                    PushHolder.getInstance().handleEmuiPush(this, custom);
                } else {
                    CRGTLog.i(TAG + "custom", "custom为空");
                }
            }
        }else{
            CRGTLog.i(TAG, "intent is null");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null intent skips parsing but still finishes, so no path leaves the activity open.
        if(getIntent() == null){
            finish();
            return;
        }
        getIntentData(getIntent());
        // finish() runs only after getIntentData returns, so handleEmuiPush is given the activity
        // before it starts closing.
        finish();
    }
}
