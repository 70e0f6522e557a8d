// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.graphics.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

public class APImageDownloadRsp {
    public byte[] imageData;
    public int loadFrom;
    public APMultimediaTaskModel taskModel;
    private APImageRetMsg retmsg = new APImageRetMsg();

    public APImageRetMsg getRetmsg() {
        return retmsg;
    }
}
