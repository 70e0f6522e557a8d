package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;

public interface IAdCoinListPage extends MvpView {
    void refreshCoinList(CoinListResponse coinListResponse);
}
