// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

public class APMultimediaTaskModel {
    public Object getCreatTime() {
        return null;
    }
    public Object getCurrentSize() {
        return null;
    }
    public Object getStatus() {
        return null;
    }
    public Object getTaskId() {
        return null;
    }
    public Object getTotalSize() {
        return null;
    }
    public Object getUpdateTime() {
        return null;
    }
}
