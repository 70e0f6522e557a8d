package com.telsalia.ilife.config;

import com.alibaba.android.alpha.AlphaConfig;

import unnamed.DebugFlags;

/**
 * 启动任务框架配置
 */
public class AlphaInit {

    public static void init() {
        AlphaConfig.setLoggable(DebugFlags.DEBUG);
    }
}
