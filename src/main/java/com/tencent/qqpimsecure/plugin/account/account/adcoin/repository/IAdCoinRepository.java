/*
 * Declares the coin data source; both lookups are asynchronous and return their results only
 * through the given encrypted-JSON callback.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.repository;

import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.protocol.usercenter.response.CoinInfoResponse;
import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;

public interface IAdCoinRepository {
    void getCoinInfo(EncryptJsonCallback<CoinInfoResponse> callback);

    void getCoinList(int current, int size, EncryptJsonCallback<CoinListResponse> callback);

}
