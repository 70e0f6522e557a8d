// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.data.request;

import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.data.GetInfoResult;
import com.youku.upsplayer.data.RequestData;
import com.youku.upsplayer.network.ErrorConstants;
import com.youku.upsplayer.network.INetworkTask;

/** The plain HTTP task of the ups client. This build has no access to the service: it always fails. */
public class HttpTask implements INetworkTask {
    @Override
    public GetInfoResult getData(RequestData requestData) {
        ConnectStat stat = new ConnectStat();
        stat.url = requestData == null ? null : requestData.url;
        stat.connect_success = false;
        stat.errMsg = ErrorConstants.getErrorMsg(ErrorConstants.ERROR_NO_NETWORK);
        stat.response_code = ErrorConstants.converRespondCode(ErrorConstants.ERROR_NO_NETWORK);
        return new GetInfoResult(null, null, stat);
    }
}
