package com.telsalia.ilife.config;

import com.airbnb.lottie.L;

import unnamed.DebugFlags;

/**
 * Lottie 动画库配置
 */
public class LottieInit {

    public static void init() {
        L.setTraceEnabled(DebugFlags.DEBUG);
    }
}
