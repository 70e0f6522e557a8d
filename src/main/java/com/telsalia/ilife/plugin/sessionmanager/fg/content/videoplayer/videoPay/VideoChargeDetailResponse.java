/*
 * Response model for the charge-detail query, with isSign at the top level and the pricing and
 * discount fields in the nested data object.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoChargeDetailResponse extends CRGTBaseResponseModel {

    public int isSign;

    public VideoChargeDetailData data;

    public class VideoChargeDetailData extends CRGTBaseResponseModel {
        public int status = 1;
        public long discountPrice;
        public int percentOff;
        public int discountType = 0;
        public String endTime;
        public long price;
    }
}
