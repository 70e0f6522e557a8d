/*
 * Loads one page of the coin list through IAdCoinRepository and passes the result to the attached
 * IAdCoinListPage. A failed request shows the server's message as a toast and hands the view null.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.presenter;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.repository.AdCoinRepository;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.repository.IAdCoinRepository;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.view.IAdCoinListPage;

public class AdCoinListPresenter extends MvpBasePresenter<IAdCoinListPage> {

    /**
     * Each presenter creates its own AdCoinRepository in the constructor.
     */
    public final IAdCoinRepository repository;

    public AdCoinListPresenter() {
        this.repository = new AdCoinRepository();
    }

    /**
     * page and pageCount are passed to the repository unchanged.
     */
    public void getCoinList(int page, int pageCount) {
        repository.getCoinList(page, pageCount, new EncryptJsonCallback<CoinListResponse>() {
            @Override
            public void onError(int code, String error) {
                // On error a toast with the server message is shown, and the view is told with no
                // response, so a pending load-more ends.
                CRGTToastUtil.showToast(error);
                ifViewAttached(new ViewAction<IAdCoinListPage>() {
                    @Override
                    public void run(@NonNull IAdCoinListPage view) {
                        view.refreshCoinList(null);
                    }
                });
            }

            @Override
            public void onSuccess(Response<CoinListResponse> response) {
                final CoinListResponse coinListResponse = response.body();
                // A success with a null body or null data is dropped. In that case the view gets
                // no call at all, unlike the error path.
                if(coinListResponse != null && coinListResponse.data != null) {
                    ifViewAttached(new ViewAction<IAdCoinListPage>() {
                        @Override
                        public void run(@NonNull IAdCoinListPage view) {
                            view.refreshCoinList(coinListResponse);
                        }
                    });
                }
            }
        });
    }

}
