/*
 * Response model that adds only an isSign int to what CRGTBaseResponseModel holds.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class VideoCommonResponse extends CRGTBaseResponseModel {

    /**
     * isSign
     */
    public int isSign;
}
