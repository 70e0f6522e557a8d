/*
 * A FrameLayout that inflates a fixed set of loading, empty and error panels around one page
 * content view, and switches between them with setViewState. init inflates the panels and caches
 * their views, so callers configure text, images, buttons and click handlers through the chained
 * setters without calling findViewById themselves. setViewState first hides every panel and the
 * content view, then shows only the one chosen by the state constant. The content view is taken to
 * be the last child, which is the view a layout file nests inside this one.
 */
package com.ralrotra.reader.wo.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.ralrotra.reader.wo.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 布局状态，加载中，空，错误等，用于简化每个页面使用loading时的多次查询findViewById
 */

public class StateLayout extends FrameLayout {
    /**
     * Views of the empty panel, looked up once in init; their setters all return this so calls can
     * be chained.
     */
    public ImageView ivEmpty;
    public TextView  tvEmpty;
    public RelativeLayout rlEmpty;
    public TextView  tvEmptyButton;

    /**
     * Views of the error panel, filled in by init the same way as the empty panel.
     */
    public ImageView ivError;
    public TextView  tvError;
    public LinearLayout llError;
    public TextView  tvErrorButton;
    public Context context;

    public LinearLayout llLoading;


    public StateLayout(@NonNull Context context) {
        super(context);
        this.context=context;
        init();
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        init();
    }

    /**
     * Every constructor calls this, so the cached views are ready before any setter runs.
     * Inflating with this as the root attaches the panels as children before any children declared
     * in XML are added, which is why getDataView can take the last child as the content view.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_state_layout, this);
        ivEmpty = (ImageView) findViewById(R.id.iv_data_empty_id);
        tvEmpty = (TextView) findViewById(R.id.tv_data_empty);
        tvEmptyButton = (TextView) findViewById(R.id.tv_data_back);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        //error
        ivError = (ImageView) findViewById(R.id.iv_error);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvErrorButton = (TextView) findViewById(R.id.tv_error_refresh);
        llError = (LinearLayout) findViewById(R.id.ll_error);

        //loading
        llLoading=findViewById(R.id.ll_loading);
    }
    /**
     * 是否显示按钮
     *
     * @param isShow 是否显示
     * @return StateLayout
     */
    public StateLayout setEmptyButtonIsShow(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the panel.
        if (isShow) {
            tvEmptyButton.setVisibility(VISIBLE);
        } else {
            tvEmptyButton.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置按钮内容
     *
     * @param string 按钮内容
     * @return StateLayout
     */
    public StateLayout setEmptyButtonContent(@StringRes int string) {
        tvEmptyButton.setText(string);
        return this;
    }

    /**
     * 设置 Empty 状态按钮的背景资源
     *
     * @param resId 背景资源id
     * @return StateLayout
     */
    public StateLayout setButtonBackground(int resId) {
        tvEmptyButton.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置 Empty 状态按钮的文字颜色
     *
     * @param color 颜色值
     * @return StateLayout
     */
    public StateLayout setButtonTextColor(int color) {
        tvEmptyButton.setTextColor(color);
        return this;
    }

    /**
     * 设置 Empty 状态的内容
     *
     * @param content 内容
     * @return StateLayout
     */
    public StateLayout setEmptyTvContent(String content) {
        tvEmpty.setText(content);
        return this;
    }

    /**
     * Takes a string resource id, while the overload above takes literal text.
     */
    public StateLayout setEmptyTvContent(@StringRes int resId) {
        tvEmpty.setText(resId);
        return this;
    }

    public StateLayout setErrorTvContent(@StringRes int resId){
        tvError.setText(resId);
        return this;
    }

    /**
     * 设置 Empty 图片状态
     *
     * @param resId 图片id
     * @return StateLayout
     */
    public StateLayout setEmptyIvRes(@DrawableRes int resId) {
        ivEmpty.setImageResource(resId);
        return this;
    }

    public StateLayout setErrorIvRes(@DrawableRes int resId){
        ivError.setImageResource(resId);
        return this;
    }

    /**
     * 按钮点击事件
     *
     * @param listener 事件监听器
     * @return StateLayout
     */
    public StateLayout setEmptyButtonClick(OnClickListener listener) {
        tvEmptyButton.setOnClickListener(listener);
        return this;
    }

    public RelativeLayout getEmptyView(){
        return rlEmpty;
    }

    public StateLayout setErrorButtonClick(OnClickListener listener){
        tvErrorButton.setOnClickListener(listener);
        return this;
    }

    public StateLayout setErrorButtonIsShow(boolean isShow){
        if(isShow){
            tvErrorButton.setVisibility(VISIBLE);
        }else{
            tvErrorButton.setVisibility(GONE);
        }
        return this;
    }

    /**
     * STATE_NORMAL STATE_EMPTY STATE_ERROR STATE_LOADING
      */
    public void setViewState(@ViewState int viewState) {
        // Everything is hidden first, so exactly one panel (or the content view) is visible
        // afterwards. An unknown value leaves all of them hidden.
        llLoading.setVisibility(GONE);
        rlEmpty.setVisibility(GONE);
        llError.setVisibility(GONE);
        View view = getDataView();
        if (view != null) {
            view.setVisibility(GONE);
        }
        switch (viewState) {
            case STATE_LOADING:
                llLoading.setVisibility(VISIBLE);
                break;
            case STATE_EMPTY:
                rlEmpty.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                llError.setVisibility(VISIBLE);
                break;
            // If there is no content child, the normal state shows nothing at all.
            case STATE_NORMAL:
                if (view != null) {
                    view.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns the last child when there are one to four children, and null when there are none.
     * For example, with 4 children it returns getChildAt(3). Five or more children throw
     * IllegalArgumentException, so the layout may hold only one content view.
     */
    private View getDataView() {
        int childCount = getChildCount();
         if (childCount <= 4) {
            if (childCount > 0) {
                return getChildAt(childCount - 1);
            }
            return null;
        } else {
            throw new IllegalArgumentException("the StateLayout child must ViewGroup");
        }
    }

    /**
     * Values accepted by setViewState; the ViewState annotation below lets lint reject any other
     * int.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING=3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NORMAL, STATE_EMPTY, STATE_ERROR,STATE_LOADING})
    public @interface ViewState {
    }
}
