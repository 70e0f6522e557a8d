package com.telsalia.ilife.push.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;

/**
 * 点击音频播放通知后打开的透明页，打开音频播放页后立即关闭
 */
public class PushStartViewActivity extends AppCompatActivity {
    public static final String TAG = "PushStartViewActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player page is reused when it is already on top; this page never stays on screen.
        CRGTLog.i(TAG, "open audio/detail from the player notification");
        ParamBuilder builder = CRGTRouter.buildParams();
        builder.withInt("page_transition_style", 3);
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CRGTRouter.to(this, "audio/detail", builder);
        finish();
    }
}
