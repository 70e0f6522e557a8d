/*
 * Trampoline activity for external router entries: it clears notification 257, logs wifi launches
 * to analytics, reports the launch source, and then forwards to a target URL or a splash screen.
 * The target comes from the "targetUrl" extra, or else from the intent's data string, and all
 * extras travel with it in a ParamBuilder. When MainPageView is already in the task, the target
 * opens directly. Otherwise the splash screen is chosen by whether the user has agreed to the
 * protocol guide. The activity always finishes itself.
 */
package com.telsalia.ilife.common.router;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.android.wifi.utils.ApplicationUtilKt;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.mpass.plugin.CashierApiPlugin;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@RouterPath(path = "base/router")
public class CRGTRouterActivity extends BaseLitheActivity {

    public static final String KEY_URL = "targetUrl";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 取消通知栏中id为257的通知
        manager.cancel(257);

        parseIntent();
    }

    private void parseIntent() {
        String source = null;
        String jumpSource = null;
        CRGTLog.i("CRGTRouterActivity", "parseIntent");
        Intent intent = getIntent();
        // Query parameters are read from the launch URI, for example ?source=x&jumpSource=wifi.
        Uri data = getIntent().getData();
        if (data != null) {
            source = data.getQueryParameter("source");
            jumpSource = data.getQueryParameter("jumpSource");
            if (!TextUtils.isEmpty(jumpSource) && TextUtils.equals("wifi", jumpSource)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("version", ApplicationUtilKt.getAppVersionName(getApplication()));
                MobclickAgent.onEvent(getApplicationContext(),"app_start_by_wifi",map);
            }
            // The URI's source is reported here. The "source" extra is reported separately at the
            // next step, so a launch that carries both sends two events.
            reportEvent(source);
        }

        String targetUrl = null;

        if (intent != null) {
            ParamBuilder paramBuilder = new ParamBuilder();

            //1、配置参数
            Bundle bd = intent.getExtras();
            if (bd != null) {
                // Copies every incoming extra so that the routed page gets the same arguments as
                // the launching intent.
                paramBuilder.getBundle().putAll(bd);
            }
            //2、获取目标页面
            targetUrl = intent.getStringExtra(KEY_URL);
            if (TextUtils.isEmpty(targetUrl)) {
                // Fallback to the whole data string, so a launch made only with a URI routes to
                // that URI.
                targetUrl = intent.getDataString();
            }
            //3、获取source
            source = intent.getStringExtra("source");
            // The resolved target is also put under KEY_URL, so the splash route below carries it
            // too.
            paramBuilder.withString(KEY_URL, targetUrl);
            reportEvent(source);

            // A target containing "wxpay" is treated as a payment callback and reports result 1 to
            // the cashier plugin before routing.
            if (targetUrl != null && targetUrl.contains("wxpay")) {
                CashierApiPlugin.callResult(1);
            }

            //4、如果MainPageView在栈中，则直接跳，否则先启闪屏页
            if (ActivityHelper.isActivityInTask("com.telsalia.ilife.ui.main.MainPageView")) {
                // With the main page already running, an empty target means no navigation, and the
                // activity just finishes.
                if (!TextUtils.isEmpty(targetUrl)) {
                    //有目标页面才跳
                    CRGTRouter.to(this, targetUrl, paramBuilder);
                }
            } else {
                boolean isAgree = KV.INSTANCE.getBoolean("new_protocol_guide_agree", "", false);
                String fromType = "";
                if (intent.hasExtra("jumpSource")) {
                    fromType = intent.getStringExtra("jumpSource");
                }
                // The separate splash is chosen only when the guide has not been agreed to and a
                // jumpSource is present as an extra or as a query parameter. It gets the raw
                // extras rather than paramBuilder.
                if (!isAgree && (!TextUtils.isEmpty(fromType) || !TextUtils.isEmpty(jumpSource))) {
                    ComponentName componentName = new ComponentName("com.telsalia.ilife",
                            "com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity");
                    Intent newIntent = new Intent();
                    if (intent.getExtras() != null) {
                        newIntent.putExtras(intent.getExtras());
                    }
                    newIntent.setComponent(componentName);
                    startActivity(newIntent);
                } else {
                    CRGTRouter.to(this, "common/splash", paramBuilder);
                }
            }
        }
        // Finishes in every case, including a null intent, so this activity never stays on the
        // back stack.
        finish();
    }

    private void reportEvent(String source) {
        CRGTLog.i("CRGTRouterActivity","source="+source);

        // A null or empty source sends no report.
        if (!TextUtils.isEmpty(source)) {
            Map<String, String> params = new HashMap<>();
            params.put("source",source);
            ReportStartService.reportEvent("c_show_service_58", params);
        }
    }
}
