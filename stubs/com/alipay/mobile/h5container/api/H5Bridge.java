// Stand-in for the Nebula H5 container (host runtime, not served here): the channel that sends native events to a page's JavaScript.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    void sendToWeb(String action, JSONObject param, H5CallBack callback);
}
