package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

/**
 * Answer to "does this order already have a lost-item report": only the code matters
 * (0 none yet, -1 one exists).
 */
public class CheckHasLostItemResponse extends CRGTBaseResponseModel {
}
