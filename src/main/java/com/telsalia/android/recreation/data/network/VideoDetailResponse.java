/*
 * Response for a video's detail: data holds one TVideoCtrlExtern, left null if the payload has no
 * data key, plus an isSign int.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoDetailResponse extends CRGTBaseResponseModel {

    /**
     * data
     */
    public TVideoCtrlExtern data;

    /**
     * isSign
     */
    public int isSign;
}
