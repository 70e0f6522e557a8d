/*
 * Presenter for a web view screen. It holds the model and view passed to its constructor plus four
 * injected fields. It issues no requests of its own. onDestroy() runs the base teardown and then
 * clears the four fields.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.WebViewContract;

@ActivityScope
public class WebViewPresenter
        extends BasePresenter<WebViewContract.WebViewModelContract, WebViewContract.WebViewViewContract> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    @Inject
    public WebViewPresenter(WebViewContract.WebViewModelContract model, WebViewContract.WebViewViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
