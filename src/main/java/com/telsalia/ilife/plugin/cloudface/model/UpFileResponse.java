package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class UpFileResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public class Data implements DontObfuscateInterface {
        /**
         * The presenter stores this in mDriverImgUrl1 or mDriverImgUrl2, whichever is still empty.
         */
        public String fileUrl;
    }

    public Data data = new Data();
}
