/*
 * Sends one batch of events to the report URL from ReportConfig as a signed ReportBean body, with
 * gzip and the EncyptConvert converter, and returns the response once the request completes.
 */
package com.telsalia.ilife.common.report.api;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.http.EncyptConvert;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.report.bean.EventInfo;
import com.telsalia.ilife.common.report.bean.ReportBean;
import com.telsalia.ilife.common.report.bean.ResponseBean;
import com.telsalia.ilife.http.kit.CHttpUtils;

import java.util.List;

public class ReportApi {
    /**
     * Called on executor threads by ReportStartServiceImpl, which treats an exception, a null body
     * or a nonzero code as failure.
     */
    public Response<ResponseBean> trackReportEvent(List<EventInfo> reportBean) {
        PostRequest request = (PostRequest) CHttpUtils.post(ReportConfig.getInstance().getReportUrl())
                .upObject(new ReportBean(reportBean));
        return ((PostRequest) ((PostRequest) request.noReport()).gzip()).converter(new EncyptConvert<ResponseBean>() {
        }).execute();
    }

}
