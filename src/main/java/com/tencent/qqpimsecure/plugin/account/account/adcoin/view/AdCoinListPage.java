/*
 * Shows coin transaction records, requested from the presenter in batches of 20 and appended to a
 * load-more list, with an image and text shown instead when nothing has loaded. onCreate builds
 * the views and requests the first batch. Each result arrives in refreshCoinList, which turns
 * records into CoinDetailModel rows and appends them to both the adapter and coinDetailModels.
 * loadMore works out the next page from how many rows coinDetailModels already holds, so that list
 * must grow only by appending server records.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpActivity;
import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.decoration.DividerItemDecoration;
import com.telsalia.uilib.view.titlebar.CustomTitleBar;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.LoadMoreRecyclerView;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.presenter.AdCoinListPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;

/**
 * 金币明细页面
 */
@RouterPath(path = "account/AdCoinListPage")
public class AdCoinListPage extends MvpActivity<IAdCoinListPage, AdCoinListPresenter> implements IAdCoinListPage, View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    //标题栏
    public CustomTitleBar mCustomTitleBar;
    //无任何数据时显示凸显的图片
    public ImageView iv_nocoinDetail;
    //无任何数据提示文字
    public TextView tv_nocoinDetail;
    //金币明细列表
    public LoadMoreRecyclerView rlv_coinDetailList;
    //列表适配器
    public SimpleCementAdapter mCoinDetailListAdapter;
    //每页显示条目数
    public static final int COINDRTAIL_ITEM_NUM = 20;
    //加载更多条目
    public FootLoadMoreModel mFootLoadMoreModel = new FootLoadMoreModel();

    public List<CoinListResponse.RecordsBean> records = new ArrayList<>();
    //金币明细列表
    public List<CementModel<?>> coinDetailModels = new ArrayList<>();
    //申请金币最后一页记录数
    public int lastNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_coindetail);
        initView();
        iniDate();
    }

    private void initView() {
        mCustomTitleBar = findViewById(R.id.page_coindetail_title);
        iv_nocoinDetail = findViewById(R.id.page_coindetail_iv_nocoindetail);
        tv_nocoinDetail = findViewById(R.id.page_coindetail_tv_nocoindetail);
        rlv_coinDetailList = findViewById(R.id.page_coindetail_rlv_coindetaillist);

        rlv_coinDetailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        rlv_coinDetailList.addItemDecoration(
                new DividerItemDecoration(this, 1, AndroidUtils
                        .dipToPx(this, 15.0F)));
        rlv_coinDetailList.setOnLoadMoreListener(this);
        mCoinDetailListAdapter = new SimpleCementAdapter();
        //默认显示底部
        mCoinDetailListAdapter.setLoadMoreModel(mFootLoadMoreModel);
        // The list starts out assuming more data exists, before any response has said so.
        mCoinDetailListAdapter.setHasMore(true);
        rlv_coinDetailList.setAdapter(mCoinDetailListAdapter);
        mCustomTitleBar.addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1)
                .setOnClickListener(this);
        mCustomTitleBar.setTitle("金币明细");

    }

    private void iniDate() {
        // The first request passes page 0; later pages are requested from loadMore.
        presenter.getCoinList(0, COINDRTAIL_ITEM_NUM);
    }


    private void showCoinDetailList() {
        rlv_coinDetailList.setVisibility(View.VISIBLE);
        iv_nocoinDetail.setVisibility(View.GONE);
        tv_nocoinDetail.setVisibility(View.GONE);
    }

    private void noCoinDetailList() {
        // Only a list that has never received rows switches to the empty state, so an empty or
        // failed later page leaves the rows already loaded on screen.
        if (coinDetailModels.size() == 0) {
            rlv_coinDetailList.setVisibility(View.GONE);
            iv_nocoinDetail.setVisibility(View.VISIBLE);
            tv_nocoinDetail.setVisibility(View.VISIBLE);
        }
    }

    private int getCoinDetailPage() {
        // Integer division counts the full pages loaded, and the remainder marks a short last
        // page: 40 rows give page 2 with lastNum 0, and 45 rows give page 2 with lastNum 5.
        int page = coinDetailModels.size() / COINDRTAIL_ITEM_NUM;
        lastNum = coinDetailModels.size() % COINDRTAIL_ITEM_NUM;
        return page;
    }

    private List<CementModel<?>> transformCoinDetailItem(List<CoinListResponse.RecordsBean> records) {
        List<CementModel<?>> ret = new ArrayList<>();
        for (CoinListResponse.RecordsBean record : records) {
            CoinDetailModel detailModel = new CoinDetailModel(this);
            detailModel.setData(record);
            ret.add(detailModel);
        }
        return ret;
    }

    @Override
    public void refreshCoinList(CoinListResponse coinListResponse) {
        // A response counts as successful only when it is non-null and its code is 0; anything
        // else just completes the pending load and may show the empty view.
        if (coinListResponse != null && coinListResponse.code == 0) {
            if (coinListResponse.data.records != null && coinListResponse.data.records.size() > 0) {
                showCoinDetailList();
                // This local list shadows the field, so the field is reached through this; the new
                // rows go both to the field, which paging counts, and to the adapter.
                List<CementModel<?>> coinDetailModels = transformCoinDetailItem(coinListResponse.data.records);
                this.coinDetailModels.addAll(coinDetailModels);
                mCoinDetailListAdapter.addDataList(coinDetailModels);
                rlv_coinDetailList.setLoadMoreComplete();
            } else {
                mFootLoadMoreModel.setState(1);//没有更多加载
                rlv_coinDetailList.setLoadMoreComplete();
                noCoinDetailList();
            }
        } else {
            rlv_coinDetailList.setLoadMoreComplete();
            noCoinDetailList();
        }
    }

    //加载下一页,如果非空加载更多数据
    @Override
    public void loadMore() {
        // With 40 rows loaded this requests page 3; with 45 rows lastNum is 5, meaning the last
        // batch was short, so no request is made and paging stops.
        int page = getCoinDetailPage() + 1;
        if (lastNum > 0) {
            return;
        }
        presenter.getCoinList(page, COINDRTAIL_ITEM_NUM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id matches the left image button that initView adds to the title bar, so only that
        // button closes the page.
        if (R.id.icon_left_button1 == id) {
            finish();
        }
    }

    @Override
    @NonNull
    public AdCoinListPresenter createPresenter() {
        // A new presenter is returned on each call; the getCoinList requests in iniDate and
        // loadMore go through the inherited presenter field.
        return new AdCoinListPresenter();
    }
}
