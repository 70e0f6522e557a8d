/*
 * Adds a toolbar title and navigation button to an activity once its content view is set.
 * afterSetContentView looks up the toolbar by id and, when it is found, styles it through
 * overridable hooks for background, title, title color and back icon; a navigation click calls
 * onBackPressed by default.
 */
package com.telsalia.ilife.framework.presentation.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.ilife.framework.R;

/**
 * 带有ToolBar的 Activity
 */

public abstract class BaseToolBarActivity extends BaseLitheActivity {
    public static final String TAG = "BaseToolBarActivity";
    @Nullable
    public Toolbar toolbar;
    public TextView textTitle;

    private void init() {
        // Must run after setContentView, otherwise the lookup returns null and no toolbar setup
        // happens.
        toolbar = findViewById(R.id.toolbar_id);
        initToolBar();
    }

    @CallSuper
    @Override
    public void afterSetContentView() {
        super.afterSetContentView();
        init();
    }

    private void initToolBar() {
        if (toolbar == null) {
            return;
        }

        // A color of 0 means keep the layout's own background, so a fully transparent color whose
        // value is 0 cannot be applied this way.
        if (getToolBarBg() != 0) {
            toolbar.setBackgroundColor(getToolBarBg());
        }

        String title = getPageTitle();
        // The title view is added even for an empty title, so setTitle can fill it in later; it
        // stays null when no toolbar exists, which makes setTitle a no-op.
        textTitle = new TextView(this);
        textTitle.setTextSize(17f);
        textTitle.setTextColor(getTitleTextColor());
        textTitle.setText(title);
        textTitle.getPaint().setFakeBoldText(true);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(textTitle, lp);

        //ToolBar的返回icon
        if (isShowBackIcon()) {
            toolbar.setNavigationIcon(getNavigationIcon());
        } else {
            // A null drawable clears the icon, but the click listener is still set below.
            toolbar.setNavigationIcon(null);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolBarNavigationClick();
            }
        });
    }

    @DrawableRes
    public int getNavigationIcon() {
        return R.drawable.toobar_back_icon;
    }


    public boolean isShowBackIcon() {
        return true;
    }

    /**
     * 在这里全局控制title text的颜色
     */
    @ColorInt
    public int getTitleTextColor() {
        return getResources().getColor(R.color.crgt_textColorPrimary);
    }

    public void setTitle(String title) {
        if (textTitle != null) {
            textTitle.setText(title);
        }
    }

    /**
     * Overridable; the default matches the system back button.
     */
    public void onToolBarNavigationClick() {
        onBackPressed();
    }

    /**
     * Subclasses may implement this to desc the current page
     */
    @Deprecated
    @Nullable
    public String getPageTitle() {
        return "";
    }

    @ColorInt
    public int getToolBarBg() {
        return 0;
    }
}
