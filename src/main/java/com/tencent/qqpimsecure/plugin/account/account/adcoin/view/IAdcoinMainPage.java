package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.protocol.usercenter.response.CoinInfoResponse;
import com.pelmelix.module.ad.StyleAdEntity;
import com.pelmelix.module.coin.CoinTask;

import java.util.List;
import java.util.Map;

public interface IAdcoinMainPage extends MvpView {
    /**
     * 刷新广告内容列表
     *
     * @param taskType          广告任务类型
     */
    void refreshAdCoins(List<StyleAdEntity> styleAdEntityList, Map<StyleAdEntity, CoinTask> map, int taskType);

    /**
     * 刷新页面顶部金币数量相关信息
     */
    void refreshCoinInfo(CoinInfoResponse coinInfoResponse);

    /**
     * 任务完成数量变化显示
     */
    void refreshDidTaskNum(int totalNum, int didNum);
}
