/*
 * Asks the host, through ReaderPlugGlobl.reqCodeId, for each ad code id still empty in AdConfig2,
 * banner first and then incentive; nothing is sent until a host callback is registered.
 */
package com.ralrotra.reader.wo.ads;

import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.adext.AdTypeEnum;
import com.ralrotra.reader.wo.utils.StringUtils2;

public class AdCodeLoader {

    public  static void requestMissingCodes() {
        if  (StringUtils2.isEmpty(AdConfig2.getBannerCodeId())){
            ReaderPlugGlobl.reqCodeId(AdTypeEnum.AD_BANNER);
        }
        if  (StringUtils2.isEmpty(AdConfig2.getIncentiveCodeId())){
            ReaderPlugGlobl.reqCodeId(AdTypeEnum.AD_INCENTIVE);
        }


    }

}
