// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Builds the activity's component, sets the layout from getLayoutId(), then calls initView and
 * initData. The injected presenter is destroyed with the activity.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements Lifecycleable {
    protected final String TAG = getClass().getSimpleName();
    private final BehaviorSubject<Object> destroySubject = BehaviorSubject.create();

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        int navColorId = getNavColorId();
        if (navColorId != 0) {
            getWindow().setNavigationBarColor(getColor(navColorId));
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroySubject.onNext(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    @Override
    public Observable<Object> destroyEvents() {
        return destroySubject;
    }

    /** Whether this screen wants the status bar styled by the framework. */
    public boolean isNeedSetStatusBar() {
        return true;
    }

    /** Colour resource for the navigation bar; 0 leaves it as the theme sets it. */
    public int getNavColorId() {
        return 0;
    }

    /** The string with the given resource id. */
    public String getResourceString(int resId) {
        return getString(resId);
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The layout to set; 0 sets none. */
    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
