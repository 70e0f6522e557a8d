/*
 * Runs the earn-coins-from-ads screen by pairing coin tasks from CoinManager with ads from
 * AdManager. It sends each ad lifecycle event to AdManager and to ReportStartService, then submits
 * finished tasks to collect coins. getMultPositionAd builds the task list on threadPoolMgr and
 * gives the view both the ads and a map from each ad to its CoinTask. onAdAppActive and
 * onAdDisplay take such an ad and task pair and submit the task. On a reward they refresh the
 * balance through getCoinInfo and rebuild the ad list. onAdDownloadStatus turns DownloadManager
 * status codes into AdManager callbacks.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.protocol.usercenter.response.CoinInfoResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.download.DownloadManager;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.repository.AdCoinRepository;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.repository.IAdCoinRepository;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.utils.CommonUtil;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.view.IAdcoinMainPage;
import com.pelmelix.ManagerCreator;
import com.pelmelix.module.ad.AdConfig;
import com.pelmelix.module.ad.AdManager;
import com.pelmelix.module.ad.StyleAdEntity;
import com.pelmelix.module.coin.Coin;
import com.pelmelix.module.coin.CoinManager;
import com.pelmelix.module.coin.CoinRequestInfo;
import com.pelmelix.module.coin.CoinTask;
import com.pelmelix.module.coin.CoinTaskType;
import com.pelmelix.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LegacyRequestBase;

public class AdCoinPresenter extends MvpBasePresenter<IAdcoinMainPage> {

    public Context mContext;
    public final IAdCoinRepository repository;

    /**
     * Sent as AD_CHANNEL_NO in the extras of every ad request.
     */
    public static final String CHANNELID = "80470";  //渠道ID

    /**
     * Each value is used three ways: as the CoinManager task type, as the AdConfig position, and
     * to pick the report event in reportAd.
     */
    public static final int TASK_TYPE_DOWNLOAD = 103;
    public static final int TASK_TYPE_VIDEO = 104;

    /**
     * These values are sent as STATUS in reportAd.
     */
    public static final int ADCOIN_STATE_DISPLAY = 1; //展现
    public static final int ADCOIN_STATE_CLICK = 2;  //点击
    public static final int ADCOIN_STATE_DOWNLOADSTART = 3;  //下载开始
    public static final int ADCOIN_STATE_DOWNLOADSUCCESS = 4; //下载成功
    public static final int ADCOIN_STATE_INSTALL = 5; //安装成功
    public static final int ADCOIN_STATE_ACTIVE = 6; //激活

    public AdManager mAdManager;
    public CoinManager mCoinManager;
    public LegacyRequestBase threadPoolMgr;

    /**
     * AdManager is initialised here before any ad call. The service from ServiceCenter is cast to
     * LegacyRequestBase and runs the work of getMultPositionAd.
     */
    public AdCoinPresenter(Context context) {
        mContext = context;
        this.repository = new AdCoinRepository();
        mAdManager = ManagerCreator.getManager(AdManager.class);
        mAdManager.init();
        mCoinManager = ManagerCreator.getManager(CoinManager.class);
        threadPoolMgr = (LegacyRequestBase)ServiceCenter.getService(4);
    }

    /**
     * CoinRequestInfo needs the account id as a string.
     */
    private String getAccountId() {
        return String.valueOf(AccountStore.getInstance().getAccountId());
    }

    /**
     * Every report sends STATUS and ADID. Video tasks go to s_status_member_16 and download tasks
     * to s_status_member_15. Any other task type sends nothing.
     */
    private void reportAd(StyleAdEntity item, int state) {
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("STATUS",String.valueOf(state));
        reportMap.put("ADID",item.mUniqueKey);
        if (item.mTaskType == TASK_TYPE_VIDEO) {
            ReportStartService.realTimeEvent("s_status_member_16",reportMap);
        } else if (item.mTaskType == TASK_TYPE_DOWNLOAD) {
            ReportStartService.realTimeEvent("s_status_member_15",reportMap);
        }
    }

    public void adClick(StyleAdEntity item) {
        mAdManager.onAdClick(item);
        reportAd(item, ADCOIN_STATE_CLICK);
    }

    public void adDisPlay(StyleAdEntity item) {
        mAdManager.onAdDisplay(item);
        reportAd(item, ADCOIN_STATE_DISPLAY);
    }

    /**
     * Errors are ignored, so the balance on screen stays as it was. A non-null body refreshes the
     * view.
     */
    public void getCoinInfo() {
        repository.getCoinInfo(new EncryptJsonCallback<CoinInfoResponse>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(Response<CoinInfoResponse> response) {
                final CoinInfoResponse coninInfoResponse = response.body();
                if (coninInfoResponse != null) {
                    ifViewAttached(new ViewAction<IAdcoinMainPage>() {
                        @Override
                        public void run(@NonNull IAdcoinMainPage view) {
                            view.refreshCoinInfo(coninInfoResponse);
                        }
                    });
                }
            }
        });
    }

    public void getMultPositionAd(final int taskTypeValue) {
        // A raw map keyed by StyleAdEntity with CoinTask values. A new one is made on each call,
        // so every refresh starts a fresh pairing.
        final Map mAdKeyTaskValue = new HashMap();
        threadPoolMgr.execute(new Runnable() {
            @Override
            public void run() {
                CoinRequestInfo reqInfo = new CoinRequestInfo();
                reqInfo.accountId = getAccountId();
                try {
                    // If the token cannot be read, the failure is logged and the request goes
                    // ahead with loginKey unset.
                    reqInfo.loginKey = JwtTokenManager.getInstance().getTokenSync();
                } catch (Exception e) {
                    CRGTLog.printErrStackTrace("AdCoinPresenter",e);
                }
                ArrayList<CoinTaskType> taskList = new ArrayList<>();
                Coin nCoin = new Coin();
                ArrayList<Integer> tasks = new ArrayList<>();
                tasks.add(taskTypeValue);
                int ret = mCoinManager.GetTasks(reqInfo, tasks, nCoin, taskList);
                // A nonzero result ends the refresh quietly, and the view is not updated.
                if (ret != 0) {
                    return;
                }
                List<AdConfig> adConfigList = new ArrayList<>();
                Bundle ext = new Bundle();
                ext.putInt(AdConfig.AD_KEY.AD_NUM.name(), 10);//期望获取广告列表的广告数量
                ext.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), CHANNELID);//渠道ID
                AdConfig adConfig = new AdConfig(taskTypeValue,ext);
                adConfigList.add(adConfig);
                HashMap<AdConfig, List<StyleAdEntity>> adEntityMap = mAdManager.getMultPositionAdByList(adConfigList, 5000L);//列表广告获取接口,参数为自定义参数的对应资源位列表
                int totalTaskNum = 0;
                int haveAdNum = 0;
                List<StyleAdEntity> tmpList = new ArrayList();
                // The ads are looked up with the same adConfig object used in the request.
                List<StyleAdEntity> itemList = adEntityMap.get(adConfig);
                // Only the first CoinTaskType returned is used.
                if (taskList.size() > 0) {
                    CoinTaskType ncoinTaskType = taskList.get(0);
                    totalTaskNum = ncoinTaskType.coinTasks.size();
                    for (CoinTask coinTask : ncoinTaskType.coinTasks) {
                        // Status 3 tasks count as done. Status 1 tasks get an ad. Other statuses
                        // are counted in the total only. For example, statuses 3,1,1,2 with ads A
                        // (installed), B and C give total 4 and done 1, pair B and C with the two
                        // status 1 tasks, and produce tmpList B,C.
                        if (coinTask.task_status == 3) { //已经完成
                            haveAdNum++;
                            continue;
                        }
                        if (coinTask.task_status == 1) {
                            if (itemList != null && itemList.size() > 0) {
                                for (StyleAdEntity item : itemList) {
                                    if (CommonUtil.isPkgInstalled(mContext, item.mPkgName)) {//判断应用是否已安装
                                        continue;
                                    }
                                    // Each ad goes to at most one task, and the break limits each
                                    // task to one ad. Once ads run out, the remaining open tasks
                                    // show nothing.
                                    if (mAdKeyTaskValue.containsKey(item) == false) {
                                        mAdKeyTaskValue.put(item, coinTask);
                                        tmpList.add(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // This also runs when GetTasks succeeds but returns no task type.
                if (totalTaskNum <= 0) {
                    CRGTToastUtil.showToast("未请求到广告信息");
                }
                // Copies into finals so the anonymous ViewAction can capture them.
                final int finalHaveAdNum = haveAdNum;
                final int finalTotalTaskNum = totalTaskNum;
                ifViewAttached(new ViewAction<IAdcoinMainPage>() {
                    @Override
                    public void run(@NonNull IAdcoinMainPage view) {
                        // tmpList is in task order, and mAdKeyTaskValue lets the view find each
                        // ad's CoinTask.
                        view.refreshAdCoins(tmpList, mAdKeyTaskValue, taskTypeValue);
                        view.refreshDidTaskNum(finalTotalTaskNum, finalHaveAdNum);
                    }
                });
            }
        }, "get adcoin", null);
    }

    /**
     * Reports activation, then submits just this one task. A reward refreshes the balance, reloads
     * the download list for download tasks, and shows the coins gained. Any exception is
     * swallowed, including an empty result list hitting get(0).
     */
    public void onAdAppActive(StyleAdEntity item, CoinTask coinTask) {
        try {
            mAdManager.onAdAppActive(item);
            reportAd(item, ADCOIN_STATE_ACTIVE);
            ArrayList<CoinTask> tasklist = new ArrayList<>();
            tasklist.add(coinTask);
            CoinRequestInfo reqInfo = new CoinRequestInfo();
            reqInfo.accountId = getAccountId();
            try {
                reqInfo.loginKey = JwtTokenManager.getInstance().getTokenSync();
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("AdCoinPresenter",e);
            }
            ArrayList<SubmitResultItem> itemArrayList = new ArrayList<>();//提交返回结果
            Coin nCoin = new Coin();
            int errorcode = mCoinManager.SubmitBatchTask(reqInfo, tasklist, nCoin, itemArrayList);
            // A reward needs three things: the call succeeded, the first item has no error, and it
            // earned coins. Otherwise nothing is shown.
            if (errorcode == 0 && itemArrayList.get(0).errorCode == 0 && itemArrayList.get(0).coinNum > 0) {
                getCoinInfo();
                if(item.mTaskType == TASK_TYPE_DOWNLOAD) {
                    getMultPositionAd(TASK_TYPE_DOWNLOAD);//更新列表
                }
                CRGTToastUtil.showImageToast(R.drawable.icon_coin_getsuccess_toast,"+" + itemArrayList.get(0).coinNum+"金币");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Like onAdAppActive, but it reports a display instead and always reloads the video task list
     * on a reward.
     */
    public void onAdDisplay(StyleAdEntity item, CoinTask coinTask) {
        try {
            mAdManager.onAdDisplay(item);
            reportAd(item,ADCOIN_STATE_DISPLAY);
            ArrayList<CoinTask> tasklist = new ArrayList<>();
            tasklist.add(coinTask);
            CoinRequestInfo reqInfo = new CoinRequestInfo();
            reqInfo.accountId = getAccountId();
            try {
                reqInfo.loginKey = JwtTokenManager.getInstance().getTokenSync();
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("AdCoinPresenter",e);
            }
            ArrayList<SubmitResultItem> itemArrayList = new ArrayList<>();//提交返回结果
            Coin nCoin = new Coin();
            int errorcode = mCoinManager.SubmitBatchTask(reqInfo, tasklist, nCoin, itemArrayList);
            if (errorcode == 0 && itemArrayList.get(0).errorCode == 0 && itemArrayList.get(0).coinNum > 0) {//判断奖励单下发是否正常
                getCoinInfo();//更新金币
                getMultPositionAd(TASK_TYPE_VIDEO);//更新列表
                CRGTToastUtil.showImageToast(R.drawable.icon_coin_getsuccess_toast,"+" + itemArrayList.get(0).coinNum+"金币");
            }
        } catch (Exception e) {

        }
    }

    /**
     * START, SUCCESS and INSTALL map to report states 3, 4 and 5. Any other code, including
     * DOWNLOAD_STATUS_ACTIVE, does nothing here.
     */
    public void onAdDownloadStatus(int status, StyleAdEntity item, String filePath) {
        switch (status) {
            case DownloadManager.DOWNLOAD_STATUS_START:
                mAdManager.onAdAppDownloadStart(item);
                reportAd(item, ADCOIN_STATE_DOWNLOADSTART);
                break;
            case DownloadManager.DOWNLOAD_STATUS_SUCCESS:
                mAdManager.onAdAppDownloadSucceed(item, filePath);
                reportAd(item, ADCOIN_STATE_DOWNLOADSUCCESS);
                break;
            case DownloadManager.DOWNLOAD_STATUS_INSTALL:
                mAdManager.onAdAppInstall(item);
                reportAd(item, ADCOIN_STATE_INSTALL);
                break;
        }
    }
}
