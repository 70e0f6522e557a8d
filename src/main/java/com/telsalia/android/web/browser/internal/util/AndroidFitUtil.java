package com.telsalia.android.web.browser.internal.util;

import android.view.View;

/**
 * 全屏（沉浸式状态栏）页面弹出软键盘时调整内容高度
 */
public class AndroidFitUtil {

    public static void assistActivity(View content) {
        com.telsalia.ilife.framework.util.AndroidFitUtil.assistActivity(content);
    }
}
