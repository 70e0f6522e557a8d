/*
 * Builds and drives a page's title bar. The constructor inflates one layout and looks up its back,
 * home, text or image title, two option containers with their image buttons, the divider, a status
 * bar spacer and a loading bar held behind a proxy, then styles the buttons. Callers change the
 * bar through the ITitleView methods. Clicks on its widgets go to an ITitleEventDispatcher, but
 * only after setPage has supplied a non-null page. visibleOptionNum decides how many option
 * containers showOptionMenu reveals, and btIconList maps option indexes to buttons. Showing back
 * hides home and the reverse, and each change recomputes the title's left margin.
 */
package com.mpaas.mriver.integration.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StateListUtils;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;
import com.mpaas.mriver.base.view.TitleBarFrameLayout;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.mpaas.mriver.integration.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏 UI。
 */
public class MRTitleView implements View.OnClickListener, ITitleView {

    public static final String TAG = "MrAriverInt:MRTitleView";

    /**
     * 右侧菜单容器
     */
    public ViewGroup h5NavOptions;

    /**
     * 布局
     */
    public TitleBarFrameLayout contentView;

    /**
     * 标题文字
     */
    public TextView tvTitle;

    /**
     * 标题图片
     */
    public ImageView ivImageTitle;

    public TextView btBack;

    public TextView btBackToHome;

    public ImageButton btIcon;

    public ImageButton btIcon1;

    /**
     * 下方分割线
     */
    public View mDivider;

    public RelativeLayout rlTitle;

    public View h5NavOptions1;

    public Context mContext;

    public boolean mShowHomeButton;

    /**
     * Index 0 is btIcon and index 1 is btIcon1, in the order the constructor adds them.
     * setButtonIcon indexes into this list, so after onRelease empties it every icon update is
     * ignored.
     */
    public List<ImageButton> btIconList = new ArrayList<>();

    /**
     * Counts the option containers that showOptionMenu(true) reveals. It starts at 1,
     * setOptionMenu raises it to 2, and nothing here lowers it again.
     */
    public int visibleOptionNum;


    /**
     * While this is null, clicks are still logged but go nowhere.
     */
    public ITitleEventDispatcher mTitleEventDispatcher;
    public Page mPage;

    // Nav bar loading bar.
    public ProgressBarStubProxy mNavLoadingBarProxy;
    /**
     * The constructor reads all three specs once from the provider singleton. The two style specs
     * are later dereferenced without null checks.
     */
    public TitleViewIconSpec mTitleViewIconSpec;
    public TitleViewStyleSpec mDarkStyleSpec;
    public TitleViewStyleSpec mLightStyleSpec;

    public MRTitleView(Context context) {
        mContext = context;
        ViewGroup rootView = null;
        // The activity's content view is used only as the parent for inflating with attachToRoot
        // false, which gives the root proper layout params. Any other context inflates with a null
        // parent.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        mTitleViewIconSpec = TitleViewSpecProvider.getInstance().getIconSpec();
        mDarkStyleSpec = TitleViewSpecProvider.getInstance().getDarkSpec();
        mLightStyleSpec = TitleViewSpecProvider.getInstance().getLightSpec();
        // The cast requires the root of mriver_title_bar to be a TitleBarFrameLayout.
        contentView = (TitleBarFrameLayout) LayoutInflater.from(context).inflate(ResourceIds.layout.mriver_title_bar, rootView, false);
        tvTitle = (TextView) contentView.findViewById(ResourceIds.id.h5_tv_title);
        ivImageTitle = (ImageView) contentView.findViewById(ResourceIds.id.h5_tv_title_img);
        statusBarAdjustView = contentView.findViewById(ResourceIds.id.h5_status_bar_adjust_view);
        // Starts in text-title mode; setTitleImage and setTitle swap which of the two titles is
        // visible.
        ivImageTitle.setVisibility(View.GONE);
        tvTitle.setOnClickListener(this);
        ivImageTitle.setOnClickListener(this);

        btBack = (TextView) contentView.findViewById(ResourceIds.id.h5_tv_nav_back);
        btBackToHome = (TextView) contentView.findViewById(ResourceIds.id.h5_tv_nav_back_to_home);
        mDivider = contentView.findViewById(ResourceIds.id.h5_h_divider_intitle);
        rlTitle = (RelativeLayout) contentView.findViewById(ResourceIds.id.h5_rl_title);

        h5NavOptions = (ViewGroup) contentView.findViewById(ResourceIds.id.h5_nav_options);
        btIcon = (ImageButton) contentView.findViewById(ResourceIds.id.h5_bt_image);
        h5NavOptions1 = contentView.findViewById(ResourceIds.id.h5_nav_options1);
        btIcon1 = (ImageButton) contentView.findViewById(ResourceIds.id.h5_bt_image1);
        // This order fixes the mapping that onClick also uses: btIcon reports option 0 and btIcon1
        // reports option 1.
        btIconList.add(btIcon);
        btIconList.add(btIcon1);
        visibleOptionNum = 1;

        btBack.setOnClickListener(this);
        btIcon.setOnClickListener(this);
        btIcon1.setOnClickListener(this);
        btBackToHome.setOnClickListener(this);

        mNavLoadingBarProxy = new ProgressBarStubProxy(
                (ViewStub) contentView.findViewById(ResourceIds.id.mr_nav_loading_stub),
                contentView, ResourceIds.id.mr_nav_loading);

        // Runs last because it writes fonts and colors into the views found above.
        applyViewStyleAndIcon();
    }

    /**
     * For the back and home buttons, a spec entry supplies both the typeface and the glyph text.
     * Without an entry, an asset font is applied and the layout's text is kept. Text colors always
     * come from the light spec here, whatever theme is applied later.
     */
    public void applyViewStyleAndIcon() {
        boolean needBackStyle = true;
        boolean needHomeStyle = true;

        if (mTitleViewIconSpec != null) {
            TitleViewIconSpec.IconSpecEntry backButton = mTitleViewIconSpec.getBackButton();
            if (backButton != null) {
                btBack.setTypeface(backButton.getKey());
                btBack.setText(backButton.getValue());
                needBackStyle = false;
            }

            TitleViewIconSpec.IconSpecEntry homeButton = mTitleViewIconSpec.getHomeButton();
            if (homeButton != null) {
                btBackToHome.setTypeface(homeButton.getKey());
                btBackToHome.setText(homeButton.getValue());
                needHomeStyle = false;
            }
        }

        if(needBackStyle) {
            Typeface typeface2 = Typeface.createFromAsset(mContext.getAssets(), "mrv_titlebar.ttf");
            btBack.setTypeface(typeface2);
        }
        if(needHomeStyle) {
            Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), "mrv_iconfont.ttf");
            btBackToHome.setTypeface(typeface1);
        }

        // 默认跟着 light 字色
        btBack.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getBackButtonColor()));
        btBackToHome.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getHomeButtonColor()));
    }

    @Override
    public View getDivider() {
        return mDivider;
    }

    @Override
    public void addCapsuleButtonGroup(View optionView) {
        // A null view is ignored, so the current children keep their visibility.
        if (optionView == null) {
            return;
        }
        // Earlier children are hidden rather than removed, so they stay in the container behind
        // the newly added view.
        for(int i = 0; i < h5NavOptions.getChildCount(); i++ ) {
            View view = h5NavOptions.getChildAt(i);
            if(view != null) {
                view.setVisibility(View.GONE);
            }
        }
        RVLogger.d(TAG, "init..optionContainer=" + h5NavOptions);

        float density = DimensionUtil.getDensity(mContext);

        FrameLayout.LayoutParams optionViewParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        optionViewParams.gravity = Gravity.CENTER_VERTICAL;
        // The margins are cast to int and truncate: at density 3.0 they are 36 and 6 px, and at
        // 1.5 they are 18 and 3 px.
        optionViewParams.leftMargin = (int) (12 * density);
        optionViewParams.rightMargin = (int) (2 * density);

        h5NavOptions.addView(optionView, optionViewParams);
    }

    /**
     * 平移标题
     */
    public void addLeftMarginOnTitle() {
        int margin = 0;
        // The title gets a 16dp inset only when neither back nor home is visible; beside a visible
        // button it sits flush. At density 2 the inset is 32 px.
        if (btBack.getVisibility() != View.VISIBLE && btBackToHome.getVisibility() != View.VISIBLE) {
            margin = DimensionUtil.dip2px(mContext, 16.0F);
        }
        // The cast requires rlTitle's parent to be a RelativeLayout. The margins are written into
        // the existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        layoutParams.setMargins(margin, 0, 0, 0);
    }

    /**
     * 设置主题
     */
    @Override
    public void applyTheme(TitleBarTheme theme) {
        // Any other value, including null, leaves the current colors unchanged.
        if(theme == TitleBarTheme.DARK) {
            switchToDarkTheme();
        }else if (theme == TitleBarTheme.LIGHT) {
            switchToLightTheme();
        }
    }

    public boolean enableSetTitle(String content) {
        return !content.startsWith("http://") && !content.startsWith("https://");
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getOptionMenuContainer(int index) {
        View view;
        // Index 0 gives the first container, 1 the second, and any other value, negative included,
        // falls back to the first.
        switch (index) {
            case 0:
                view = h5NavOptions;
                break;
            case 1 :
                view = h5NavOptions1;
                break;
            default:
                view = getOptionMenuContainer();
                break;
        }
        return view;
    }

    @Override
    public View getOptionMenuContainer() {
        return h5NavOptions;
    }

    @Override
    public String getTitle() {
        // Returns the text even while the image title is the visible one.
        if (tvTitle != null && tvTitle.getText() != null) {
            return tvTitle.getText().toString();
        }
        return null;
    }

    @Override
    public boolean isShowHomeButton() {
        // Reflects the last showHomeButton argument rather than the view. showBackButton(true)
        // hides home without clearing this flag.
        return mShowHomeButton;
    }

    @Override
    public void onClick(View v) {
        RVLogger.d(TAG, "onClick " + v);
        // A missing page drops every click before the widget is identified.
        if (mPage == null) {
            return;
        }
        if (v.equals(btBack)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onBackPressed();
            }
        } else if (v.equals(btIcon)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onOptionMenuClick(0);
            }
        } else if (v.equals(btIcon1)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onOptionMenuClick(1);
            }
        } else if (v.equals(tvTitle) || v.equals(ivImageTitle)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onTitleClick();
            }
        } else if (v.equals(btBackToHome)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onHomeClick();
            }
        }

    }

    @Override
    public void onRelease() {
        // Only the list is cleared; the views and their listeners stay attached.
        btIconList.clear();
    }

    /**
     * A spacer inside the title layout whose height is set to the status bar height so content can
     * sit below a translucent status bar.
     */
    public View statusBarAdjustView;

    /**
     * The argument is forwarded as the second parameter of setStatusBarSupport, which uses it as
     * the status bar color. The spacer height comes from StatusBarUtils. Nothing happens when
     * support is off or the reported height is 0.
     */
    public void openTranslucentStatusBarSupport(int height) {
        if (!StatusBarUtils.isSupport()) {
            return;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        if (statusBarHeight == 0) {
            return;
        }

        setStatusBarSupport(statusBarHeight, height);
    }

    public void showTranslucentStatusBarAdjustView(boolean visible) {
        setStatusBarAdjustShow(visible);
    }

    /**
     * Does nothing when StatusBarUtils reports no support or the spacer is missing.
     */
    public void setStatusBarAdjustShow(boolean visible){
        if (!StatusBarUtils.isSupport()) {
            return;
        }
        if(statusBarAdjustView != null){
            statusBarAdjustView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The first argument is the spacer height in pixels; the second is passed to
     * setTransparentColor as the color.
     */
    public void setStatusBarSupport(int height, int statusBarBackground){
        if (statusBarAdjustView == null) {
            return;
        }
        // The cast requires the spacer's parent to be a LinearLayout. It sits outside the try, so
        // a wrong params type is not caught.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)statusBarAdjustView.getLayoutParams();
        layoutParams.height = height;
        statusBarAdjustView.setLayoutParams(layoutParams);

        // The spacer is shown before the color call, so a failure below still leaves it visible.
        setStatusBarAdjustShow(true);
        try {
            // A non-Activity context makes this cast throw ClassCastException, which the catch
            // logs.
            StatusBarUtils.setTransparentColor((Activity)mContext, statusBarBackground);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void setAlpha(int alpha, boolean setTitleAlpha) {
        // The alpha goes to the background and, if requested, scaled to 0-1, to the title text.
        contentView.getContentBgView().setAlpha(alpha);
        // The background gets the raw 0–255 value. For example, an alpha of 128 gives the title
        // 128 / 255f, about 0.502.
        if (setTitleAlpha)
            tvTitle.setAlpha(alpha / 255f);
    }

    @Override
    public void setBackgroundColor(int colorResId) {
        // The argument is passed unchanged to the background view's setColor.
        contentView.getContentBgView().setColor(colorResId);
    }

    public void setButtonIcon(Bitmap icon, int index) {
        // Any index at or beyond the list size is ignored, which includes every index once
        // onRelease has run.
        if (isOutOfBound(index, btIconList.size())) {
            return;
        }
        btIconList.get(index).setImageBitmap(icon);
    }

    public boolean isOutOfBound(int index, int length) {
        // With a length of 2, index 2 returns true and index 1 returns false. A length of 0
        // returns true for any index.
        if (length == 0 || length <= index) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setOptionMenu(Bitmap icon) {
        // The count is raised before showOptionMenu so both containers are revealed. The bitmap
        // then goes to btIcon1 at index 1.
        visibleOptionNum = 2;
        showOptionMenu(true);
        setButtonIcon(icon, 1);
    }

    @Override
    public void setPage(Page page) {
        mPage = page;
    }

    @Override
    public void setStatusBarColor(int color){
        if (!StatusBarUtils.isSupport()) {
            return;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        if (statusBarHeight == 0) {
            return;
        }
        // The spacer height is always set here. The color is applied only when isConfigSupport
        // also holds.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)statusBarAdjustView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarAdjustView.setLayoutParams(layoutParams);

        setStatusBarAdjustShow(true);
        try {
            if (StatusBarUtils.isConfigSupport()) {
                StatusBarUtils.setTransparentColor((Activity)mContext, color);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }


    @Override
    public void setTitle(String title) {
        // Null and URL-like titles are ignored, and the previous title stays.
        if (title == null || !enableSetTitle(title)) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        ivImageTitle.setVisibility(View.GONE);
    }

    @Override
    public void setTitleEventDispatcher(ITitleEventDispatcher dispatcher) {
        mTitleEventDispatcher = dispatcher;
    }

    @Override
    public void setTitleImage(Bitmap titleImageBitmap, String description) {
        // The description is applied even when the bitmap is null. An empty description leaves any
        // previous one in place.
        if (!TextUtils.isEmpty(description)) {
            ivImageTitle.setContentDescription(description);
        }
        if (titleImageBitmap == null) {
            return;
        }
        RVLogger.d(TAG, "imgTitle width " + titleImageBitmap.getWidth() + ", imgTitle height " + titleImageBitmap.getHeight());
        ivImageTitle.setImageBitmap(titleImageBitmap);
        ivImageTitle.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        // These sizes come from the last layout pass, so they do not yet reflect the new bitmap.
        RVLogger.d(TAG, "ivImageTitle width " + ivImageTitle.getWidth() + ", ivImageTitle height " + ivImageTitle.getHeight());
    }

    @Override
    public void setTitlePenetrate(boolean isPenetrate) {
        // When penetrate is true, touch prevention is off and touches reach what lies beneath the
        // bar.
        contentView.setPreventTouchEvent(!isPenetrate);
    }

    @Override
    public void showBackButton(boolean show) {
        // Hiding back does not bring home back; only showing it hides home.
        btBack.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            if (btBackToHome != null) {
                btBackToHome.setVisibility(View.GONE);
            }
        }
        // Runs after the visibility change because the margin depends on both buttons' current
        // visibility.
        addLeftMarginOnTitle();
    }

    @Override
    public void showHomeButton(boolean isShow) {
        mShowHomeButton = isShow;
        btBackToHome.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if(isShow) {
            btBack.setVisibility(View.GONE);
        }

        addLeftMarginOnTitle();
    }

    @Override
    public void showOptionMenu(boolean show) {
        if (show) {
            switch (visibleOptionNum) {
                // Case 2 falls through into case 1, so a count of 2 shows both containers and 1
                // shows only the first. Other counts show nothing, while hiding always hides both.
                case 2:
                    h5NavOptions1.setVisibility(View.VISIBLE);
                case 1:
                    h5NavOptions.setVisibility(View.VISIBLE);
                    break;
                default:

            }
        } else {
            h5NavOptions.setVisibility(View.GONE);
            h5NavOptions1.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTitleLoading(boolean show) {
        // Visibility is set through the proxy rather than on a direct view reference.
        mNavLoadingBarProxy.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void switchToDarkTheme() {

        // The title takes a plain color, while the buttons take state lists built from the spec
        // colors. The dark theme uses the normal progress drawable.
        tvTitle.setTextColor(mDarkStyleSpec.getTitleTextColor());
        btBack.setTextColor(StateListUtils.getStateColor(mDarkStyleSpec.getBackButtonColor()));
        btBackToHome.setTextColor(StateListUtils.getStateColor(mDarkStyleSpec.getHomeButtonColor()));

        mNavLoadingBarProxy.setProgressBarResource(ResourceIds.drawable.mriver_title_bar_progress);
    }

    public void switchToLightTheme() {
        tvTitle.setTextColor(mLightStyleSpec.getTitleTextColor());
        btBack.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getBackButtonColor()));
        btBackToHome.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getHomeButtonColor()));

        // The light theme uses the white progress drawable.
        mNavLoadingBarProxy.setProgressBarResource(ResourceIds.drawable.mriver_title_bar_progress_white);
    }

}
