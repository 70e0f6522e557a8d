/*
 * Startup task that runs four steps in order: requesting the encryption key, seeding the HTTP
 * client whitelist, initializing ZenbeDex and loading train car info. The whitelist is copied from
 * a bundled asset into CloudConfig only when CloudConfig holds none, so a stored value is never
 * overwritten.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks;

import android.text.TextUtils;

import com.alibaba.android.alpha.Task;
import com.telsalia.android.http.OkGo;
import com.telsalia.ilife.common.http.EncryptKeyManager;
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.framework.safety.ZenbeDex;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.util.AssetsUtils;

import unnamed.DebugFlags;

/**
 * @description: 公共启动任务
 */
public class InitCommonTask extends Task {

    //测试环境使用测试白名单
    public static final String CACHE_WHITE_LIST_DATA;

    static {
        // The asset name is fixed once, when the class loads, based on DebugFlags.isTest.
        CACHE_WHITE_LIST_DATA =
                (DebugFlags.isTest ? "net_white_list_test.json" : "net_white_list.json");
    }

    public InitCommonTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        //密钥初始化
        EncryptKeyManager.getInstance().getKey(null);
        //白名单写入缓存
        initOkgoClientWhiteList();


        // A ZenbeDex failure is logged and swallowed so that train car info still loads afterwards.
        try {
            ZenbeDex.init();
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("InitCommonTask", e);
        }

        //初始化车厢信息
        TrainWifiInfoUtil.INSTANCE.getTrainCarInfo();
    }


    private void initOkgoClientWhiteList() {
        String clientWhiteList = CloudConfig.INSTANCE.getString(
                OkGo.KEY_CLIENT_WHITE_LIST, "", "");

        // A non-empty stored whitelist takes precedence over the bundled file.
        if (!TextUtils.isEmpty(clientWhiteList)) {
            return;
        }

        try {
            String value = AssetsUtils.getAssetsFromLocal(CACHE_WHITE_LIST_DATA);
            // A missing or empty asset leaves CloudConfig unchanged. Any exception while reading
            // or saving is only logged, so run carries on to the next steps.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            CloudConfig.INSTANCE.save(OkGo.KEY_CLIENT_WHITE_LIST, "", value);
        } catch (Exception e) {
            CRGTLog.e("saveWhiteList", e);
        }
    }
}
