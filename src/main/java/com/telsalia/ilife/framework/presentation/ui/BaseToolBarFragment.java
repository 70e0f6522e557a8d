/*
 * Inflates a subclass layout as the fragment's view and, when that layout has a toolbar, styles it
 * through overridable hooks. onCreateView inflates getLayout without attaching it to the
 * container, stores the result in contentView, then runs init to set up the toolbar and initViews
 * for subclass views, in that order. This class's findViewById searches only contentView, so view
 * lookups work only once onCreateView has run.
 */
package com.telsalia.ilife.framework.presentation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.ilife.framework.R;

public abstract class BaseToolBarFragment extends BaseLitheFragment {
    public View contentView = null;
    @Nullable
    public Toolbar toolbar;


    public abstract int getLayout();

    private void initToolBar() {
        if (toolbar == null) {
            return;
        }
        //设置toolbar的背景色
        if (getToolBarBg() != 0) {
            toolbar.setBackgroundColor(getToolBarBg());
        }

        String title = getPageTitle();
        // Unlike the activity version, no title view is added when the title is empty or null, and
        // no reference is kept for updating it later.
        if (!TextUtils.isEmpty(title)) {
            TextView textTitle = new TextView(getContext());
            textTitle.setTextSize(17f);
            textTitle.setTextColor(getTitleTextColor());
            textTitle.setText(title);
            textTitle.getPaint().setFakeBoldText(true);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            toolbar.addView(textTitle, lp);
        }

        if (isShowBackIcon()) {
            toolbar.setNavigationIcon(getNavigationIcon());
        } else {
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


    /**
     * The default back action finishes the host activity; getActivity is null once the fragment is
     * detached, hence the check.
     */
    public void onToolBarNavigationClick() {
        //默认点击返回时关闭宿主Activity
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Nullable
    public String getPageTitle() {
        return "";
    }

    @ColorInt
    public int getToolBarBg() {
        return 0;
    }

    public void initViews(){

    }

    public void init() {
        toolbar = findViewById(R.id.toolbar_id);
        if (toolbar == null) {
            return;
        }
        initToolBar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayout(),container,false);
        // init must follow inflation because it finds the toolbar inside contentView.
        init();
        initViews();
        return contentView;
    }

    @Nullable
    public <T extends View> T findViewById(@IdRes int id) {
        View view = this.contentView;
        // Null before onCreateView has inflated the layout.
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }
}
