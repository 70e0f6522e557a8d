package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpActivity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.protocol.usercenter.response.CoinInfoResponse;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.decoration.DividerItemDecoration;
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.download.DownloadManager;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.presenter.AdCoinPresenter;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.utils.CommonUtil;
import com.pelmelix.module.ad.StyleAdEntity;
import com.pelmelix.module.coin.CoinTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApkInstallUtil;
import unnamed.AndroidUtils;

@RouterPath(path = "account/adcoinMainPage")
public class AdcoinMainPage extends MvpActivity<IAdcoinMainPage, AdCoinPresenter> implements IAdcoinMainPage, View.OnClickListener {

    public ImageView iv_back;
    public TextView tv_title;
    public TextView tv_rightBtn;
    public TextView tv_golds;
    public TextView tv_downloadApp;
    public TextView tv_seeVideo;
    public View view_donwloadApp;
    public View view_seeVideo;
    public TextView tv_taskTips;
    public TextView tv_taskDoingNum;
    public TextView tv_taskCanDoNum;
    public TextView tv_getGolds;
    public TextView tv_spendGolds;
    public ImageView iv_goGoldMall;
    public RecyclerView rlv_tasks;
    public AdCoinTaskAdapter mAdCoinTaskAdapter;
    public List<StyleAdEntity> mStyleAdEntityList = new ArrayList<>();
    public Map<StyleAdEntity, CoinTask> mAdKeyTaskValue = new HashMap<>();
    public String mGoldMallUlr;
    public DownloadManager mDownloadManager;

    public CRGTLoadingDialog mCRGTLoadingDialog;
    public StyleAdEntity adWatchEntity;
    public CoinTask adWatchCoinTask;

    private void initDate() {
        int from = -1;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra("EXTRA");
            if (bundleExtra != null) {
                from = bundleExtra.getInt("from", -1);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        ReportStartService.reportEvent("p_open_member_24", params);
        mDownloadManager = DownloadManager.getInstance();
        mDownloadManager.setDownloadListener(downloadListener);
        handleAdListWithTaskType(103);
    }

    // taskType 103: download app tasks, 104: watch video tasks
    private void handleAdListWithTaskType(int taskType) {
        showLoadingDialog();
        view_seeVideo.setVisibility(taskType == 104 ? View.VISIBLE : View.INVISIBLE);
        view_donwloadApp.setVisibility(taskType == 103 ? View.VISIBLE : View.INVISIBLE);
        tv_seeVideo.setTextColor(getResources().getColor(taskType == 104 ? R.color.C_FF266EFF : R.color.C_FF646566));
        tv_downloadApp.setTextColor(getResources().getColor(taskType == 103 ? R.color.C_FF266EFF : R.color.C_FF646566));

        if (taskType == 103) {
            tv_taskTips.setText(R.string.coin_download_app_task);
            presenter.getMultPositionAd(103);
        } else if (taskType == 104) {
            tv_taskTips.setText(R.string.coin_watchvideo_task);
            presenter.getMultPositionAd(104);
        }
    }

    private void initView() {
        //titlebar
        iv_back = findViewById(R.id.page_adcoin_iv_titleBack);
        tv_title = findViewById(R.id.page_adcoin_tv_title);
        tv_rightBtn = findViewById(R.id.page_adcoin_tv_titleRightBtn);
        tv_golds = findViewById(R.id.page_adcoin_tv_golds);
        tv_downloadApp = findViewById(R.id.page_adcoin_tv_downloadApp);
        tv_seeVideo = findViewById(R.id.page_adcoin_tv_seeVideo);
        view_donwloadApp = findViewById(R.id.page_adcoin_view_downloadApp);
        view_seeVideo = findViewById(R.id.page_adcoin_view_seeVideo);
        tv_taskTips = findViewById(R.id.page_adcoin_tv_taskTips);
        tv_taskDoingNum = findViewById(R.id.page_adcoin_tv_taskDoingNum);
        tv_taskCanDoNum = findViewById(R.id.page_adcoin_tv_taskCanDoNum);
        tv_title.getPaint().setFakeBoldText(true);
        tv_getGolds = findViewById(R.id.page_adcoin_tv_getgolds);
        tv_getGolds.getPaint().setFakeBoldText(true);
        tv_spendGolds = findViewById(R.id.page_adcoin_tv_spend);
        tv_spendGolds.getPaint().setFakeBoldText(true);
        tv_downloadApp.getPaint().setFakeBoldText(true);
        tv_seeVideo.getPaint().setFakeBoldText(true);

        tv_downloadApp.setOnClickListener(this);
        tv_seeVideo.setOnClickListener(this);
        tv_rightBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        rlv_tasks = findViewById(R.id.page_adcoin_rlv_tasks);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv_tasks.setLayoutManager(layoutManager);
        rlv_tasks.addItemDecoration(new DividerItemDecoration(this, 1, AndroidUtils.dipToPx(this, 15.0F)));

        mAdCoinTaskAdapter = new AdCoinTaskAdapter(this);
        rlv_tasks.setAdapter(mAdCoinTaskAdapter);

        iv_goGoldMall = findViewById(R.id.page_adcoin_iv_goGlodMall);
        iv_goGoldMall.setOnClickListener(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_adcoin);
        initView();
        initDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getCoinInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (adWatchEntity != null && resultCode == 200) {
            presenter.onAdDisplay(adWatchEntity, adWatchCoinTask);
        }
    }

    @Override
    public void refreshAdCoins(List<StyleAdEntity> styleAdEntityList, Map<StyleAdEntity, CoinTask> map, int taskType) {
        dismissLoadingDialog();
        if (mAdCoinTaskAdapter != null) {
            mAdCoinTaskAdapter.bindDate(styleAdEntityList, map, taskType);
        }
    }

    @Override
    public void refreshCoinInfo(CoinInfoResponse coinInfoResponse) {
        CoinInfoResponse.DataResponse data = coinInfoResponse.data;
        if (data != null) {
            tv_golds.setText(String.valueOf(data.coin));
            if (!TextUtils.isEmpty(coinInfoResponse.data.img)) {
                ImageLoader.with(this).load(coinInfoResponse.data.img).error(R.drawable.bg_to_goldsmall).show(iv_goGoldMall);
            }

            mGoldMallUlr = coinInfoResponse.data.url;
        }
    }

    @Override
    public void refreshDidTaskNum(int totalNum, int didNum) {
        if (totalNum == didNum && didNum > 0) {
            CRGTToastUtil.showToast(getResources().getString(R.string.coin_task_complete));
        }
        tv_taskCanDoNum.setText("/" + totalNum);
        tv_taskDoingNum.setText(String.valueOf(didNum));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.page_adcoin_tv_downloadApp == viewId) {
            handleAdListWithTaskType(103);
        } else if (R.id.page_adcoin_tv_seeVideo == viewId) {
            handleAdListWithTaskType(104);
        } else if (R.id.page_adcoin_tv_titleRightBtn == viewId) {
            justToCoinDetailList();
        } else if (R.id.page_adcoin_iv_titleBack == viewId) {
            finish();
        } else if (R.id.page_adcoin_iv_goGlodMall == viewId) {
            ReportStartService.reportEvent("c_click_member_116");
            if (!TextUtils.isEmpty(mGoldMallUlr)) {
                CRGTRouter.to(this, mGoldMallUlr, null);
            }
        }
    }


    private void justToCoinDetailList() {
        CRGTRouter.to(this, "account/AdCoinListPage", null);
    }

    public class AdCoinTaskAdapter extends RecyclerView.Adapter {
        public int taskType;
        public Activity mContext;

        public AdCoinTaskAdapter(Activity context) {
            mContext = context;
        }

        public void bindDate(List<StyleAdEntity> styleAdEntityList, Map<StyleAdEntity, CoinTask> map, int taskType) {
            this.taskType = taskType;
            mAdKeyTaskValue.clear();
            if (mAdKeyTaskValue != null && map.size() > 0) {
                mAdKeyTaskValue.putAll(map);
            }
            mStyleAdEntityList.clear();
            if (styleAdEntityList != null && styleAdEntityList.size() > 0) {
                mStyleAdEntityList.addAll(styleAdEntityList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mStyleAdEntityList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            StyleAdEntity entity = mStyleAdEntityList.get(position);
            CoinTask coinTask = null;
            if (entity != null) {
                coinTask = mAdKeyTaskValue.get(entity);
            }
            ((AdViewHolder) holder).bind(entity, coinTask, taskType);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ResUtil.inflate(mContext, R.layout.item_adcoin, parent);
            return new AdViewHolder(view);
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_logo;
            public TextView tv_appname;
            public TextView tv_addgolds;
            public TextView tv_itemAction;
            public TextView tv_introduce;

            public AdViewHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.item_adcoin_iv_logo);
                tv_appname = itemView.findViewById(R.id.item_adcoin_tv_appname);
                tv_addgolds = itemView.findViewById(R.id.item_adcoin_tv_addgolds);
                tv_itemAction = itemView.findViewById(R.id.item_adcoin_tv_itemAction);
                tv_introduce = itemView.findViewById(R.id.item_adcoin_tv_introduce);
            }

            public void bind(final StyleAdEntity entity, final CoinTask coinTask, final int taskType) {
                if (entity != null) {
                    ImageLoader.with(mContext).load(entity.mIconUrl).error(R.drawable.icon_appicon_def).show(iv_logo);
                    tv_appname.setText(entity.mSubTitle);
                    tv_introduce.setText(entity.mMainTitle);
                    if (coinTask != null) {
                        tv_addgolds.setText("+" + coinTask.coin_num + "\u91d1\u5e01");
                    }

                    if (103 == taskType) {
                        presenter.adDisPlay(entity);
                        if (CommonUtil.isPkgInstalled(mContext, entity.mPkgName)) {
                            tv_itemAction.setText(R.string.coin_app_open);
                        } else {
                            tv_itemAction.setText(R.string.coin_app_download_action);
                        }
                    } else if (104 == taskType) {
                        tv_itemAction.setText(R.string.coin_watchvideo_action);
                    }

                    tv_itemAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ShieldUtils.isFastExecute()) {
                                return;
                            }
                            if (103 == taskType) {
                                if (!CommonUtil.isPkgInstalled(mContext, entity.mPkgName)) {
                                    mDownloadManager.downloadFile(AppHolder.getContext(), entity.mUniqueKey, entity.mDownloadUrl);
                                } else {
                                    presenter.onAdAppActive(entity, coinTask);
                                    CommonUtil.startAdApp(mContext, entity.mPkgName);
                                }
                            } else if (104 == taskType) {
                                ReportStartService.reportEvent("c_click_member_118");
                                adWatchEntity = entity;
                                adWatchCoinTask = coinTask;
                                ParamBuilder builder = new ParamBuilder();
                                builder.withString("UNIQUEKEY_KEY", adWatchEntity.mUniqueKey);
                                builder.withString("VIDEO_URL", adWatchEntity.mVideoUrl);
                                builder.withString("DOWNLOAD_URL", adWatchEntity.mDownloadUrl);
                                builder.setRequestCode(adWatchEntity.mTaskType);
                                CRGTRouter.to(mContext, "account/AdPlayPage", builder);

                            }

                        }
                    });
                }
            }
        }
    }


    @NonNull
    @Override
    public AdCoinPresenter createPresenter() {
        return new AdCoinPresenter(this);
    }

    private int getActiveTimeRandom() {
        int random = (int) (3 + Math.random() * 6);
        return random * 1000;
    }

    public DownloadManager.OnDownloadListener downloadListener = new DownloadManager.OnDownloadListener() {
        @Override
        public void downloadStatus(int status, String uniqueKey, String filePath) {
            if (TextUtils.isEmpty(uniqueKey)) {
                return;
            }
            final StyleAdEntity adEntity = getStyleAdEntity(uniqueKey);
            if (adEntity == null) {
                return;
            }
            switch (status) {
                case 10001:
                    presenter.adClick(adEntity);
                    presenter.onAdDownloadStatus(status, adEntity, filePath);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onAdAppActive(adEntity, mAdKeyTaskValue.get(adEntity));
                        }
                    }, getActiveTimeRandom());
                    break;
                case 10002:
                    ApkInstallUtil.installApk(AdcoinMainPage.this, filePath);
                    presenter.onAdDownloadStatus(status, adEntity, filePath);
                    break;
                case 10003:
                    presenter.onAdDownloadStatus(status, adEntity, filePath);
                    break;
                case 10004:
                    presenter.onAdAppActive(adEntity, mAdKeyTaskValue.get(adEntity));
                    break;
                default:
                    break;
            }
        }
    };

    private StyleAdEntity getStyleAdEntity(String uniqueKey) {
        if (mStyleAdEntityList != null && mStyleAdEntityList.size() > 0) {
            for (StyleAdEntity styleAdEntity : mStyleAdEntityList) {
                if (styleAdEntity.mUniqueKey.equals(uniqueKey)) {
                    return styleAdEntity;
                }
            }
        }
        return null;
    }

    private void showLoadingDialog() {
        if (mCRGTLoadingDialog != null) {
            mCRGTLoadingDialog = null;
        }
        mCRGTLoadingDialog = new CRGTLoadingDialog(this, "\u8bf7\u6c42\u4e2d...");
        mCRGTLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (!isDestroyed() && mCRGTLoadingDialog != null) {
            mCRGTLoadingDialog.dismiss();
            mCRGTLoadingDialog = null;
        }

    }

}
