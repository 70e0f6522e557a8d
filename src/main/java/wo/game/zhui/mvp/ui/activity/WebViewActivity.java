/*
 * Shows a fixed policy page in an embedded web view under a top bar whose back action closes the
 * screen. initData has nothing to load. The presenter comes from the component built in
 * setupActivityComponent, and onDestroy releases the web view.
 */
package wo.game.zhui.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tencent.smtt.sdk.WebView;

import wo.game.zhui.R;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.component.DaggerWebViewComponent;
import wo.game.zhui.mvp.contract.WebViewContract;
import game.mvp.presenter.WebViewPresenter;
import wo.game.zhui.view.TopBarView;

public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewContract.WebViewViewContract {

    private TopBarView topBar;
    private WebView webView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBar = (TopBarView) findViewById(R.id.topbar);
        webView = (WebView) findViewById(R.id.act_web_view);
        // The listener's onPlayComplete callback serves as the top bar's back action and finishes
        // the activity.
        topBar.initTopbar(0, getResourceString(R.string.activity_description), "", new EmptyPlayerListener(){
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }
        });
        // The page starts loading as soon as the views are bound, with no presenter involved, and
        // its address is fixed.
        webView.loadUrl("http://policy.example:8888/user_policy_20200304/");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent component) {
        DaggerWebViewComponent.builder().appComponent(component).view(this).build().inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class's onDestroy runs, so it is released
        // while the rest of the activity has not yet been torn down.
        webView.destroy();
        super.onDestroy();
    }
}
