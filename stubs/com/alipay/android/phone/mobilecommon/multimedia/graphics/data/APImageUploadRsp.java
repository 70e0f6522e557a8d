// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

public class APImageUploadRsp {
    private APImageRetMsg retmsg = new APImageRetMsg();
    private APMultimediaTaskModel taskStatus = new APMultimediaTaskModel();

    public APImageRetMsg getRetmsg() {
        return retmsg;
    }
    public APMultimediaTaskModel getTaskStatus() {
        return taskStatus;
    }
}
