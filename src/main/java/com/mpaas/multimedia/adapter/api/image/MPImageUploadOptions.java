package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadOption;

/**
 * 图片上传配置
 */
public class MPImageUploadOptions {

    /**
     * 上传超时，单位秒；0 或更小表示使用默认值
     */
    public int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public APImageUploadOption toAPImageUploadOption() {
        return new APImageUploadOption();
    }
}
