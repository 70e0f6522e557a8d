package com.ralrotra.reader.wo.adext;

public interface AdCodeCallBack {
    //codeid的请求函数  adTypeEnum 广告类型    AdCodeReqListener  回调函数
    void reqCodeId(AdTypeEnum adTypeEnum, AdCodeReqListener  listener);

}
