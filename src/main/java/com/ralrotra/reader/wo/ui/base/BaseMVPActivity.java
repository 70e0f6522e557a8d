package com.ralrotra.reader.wo.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrotra.reader.wo.R;

/**
 * An activity with a presenter. onCreate sets the layout from {@link #getContentId()} and then, in
 * order: {@link #initView()}, {@link #setupToolbar(Toolbar)}, {@link #readIntentExtras(Bundle)},
 * {@link #bindPresenter()}, {@link #initWidget()}, {@link #initClick()} and {@link #processLogic()}.
 */
public abstract class BaseMVPActivity<T> extends AppCompatActivity {
    protected T mPresenter;

    public abstract int getContentId();

    public abstract T bindPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        initView();
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            setupToolbar((Toolbar) toolbar);
        }
        readIntentExtras(savedInstanceState);
        mPresenter = bindPresenter();
        if (mPresenter instanceof BasePresenter2) {
            ((BasePresenter2) mPresenter).attachView(this);
        }
        initWidget();
        initClick();
        processLogic();
    }

    public void initView() {
    }

    public void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void readIntentExtras(Bundle savedInstanceState) {
    }

    public void initWidget() {
    }

    public void initClick() {
    }

    public void processLogic() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenter2) {
            ((BasePresenter2) mPresenter).onDestroy();
        }
    }
}
