/*
 * Sends coin requests through HttpTool and hands each decoded response to the caller's callback
 * instead of returning it. getCoinInfo posts to the info endpoint with no request body, while
 * getCoinList wraps its paging values in a CoinListRequest.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.repository;

import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.protocol.usercenter.request.CoinListRequest;
import com.telsalia.ilife.protocol.usercenter.response.CoinInfoResponse;
import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;

public class AdCoinRepository implements IAdCoinRepository {
    @Override
    public void getCoinInfo(EncryptJsonCallback<CoinInfoResponse> callback) {
        HttpTool.send(CRGTHttpApi.URL_COININFO, null, callback);
    }

    @Override
    public void getCoinList(int current, int size, EncryptJsonCallback<CoinListResponse> callback) {
        // The page index and page size are copied into the request's params object unchanged, with
        // no range checks.
        CoinListRequest request = new CoinListRequest();
        request.params.current = current;
        request.params.size = size;
        HttpTool.send(CRGTHttpApi.URL_COINLIST, request, callback);
    }
}
