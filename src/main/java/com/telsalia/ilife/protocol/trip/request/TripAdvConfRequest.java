package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;

// 无需参数
public class TripAdvConfRequest extends CRGTBaseRequestModel {
}
