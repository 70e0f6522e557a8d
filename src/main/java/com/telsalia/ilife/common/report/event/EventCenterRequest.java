/*
 * Request body that nests the event parameters under the JSON key params.
 */
package com.telsalia.ilife.common.report.event;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class EventCenterRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public EventReportParams params = new EventReportParams();

}
