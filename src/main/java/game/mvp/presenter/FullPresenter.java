/*
 * Holds the injected error handler, application, image loader and app manager for its model and
 * view, but starts no requests. Its only behavior is clearing those four references in onDestroy,
 * after the base cleanup has run.
 */
package game.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import wo.game.zhui.mvp.contract.FullContract;

@ActivityScope
public class FullPresenter extends BasePresenter<FullContract.FullModelContract, FullContract.FullViewContract> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public AppManager appManager;

    /**
     * The model and view come through constructor injection. The four public fields are filled in
     * afterwards.
     */
    @Inject
    public FullPresenter(FullContract.FullModelContract model, FullContract.FullViewContract view) {
        super(model, view);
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
