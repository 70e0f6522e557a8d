/*
 * Builds the right-hand capsule of a mini-app title bar: a more icon, a divider and a close icon
 * inside a RelativeLayout container, wrapped in a RelativeLayout that sits in this horizontal
 * LinearLayout. The constructor builds the whole view tree at once, and two config switches decide
 * which pieces are attached. Theme calls recolor the parts, and action-state callbacks swap the
 * more icon and make it blink. setPage registers this view for those callbacks and shrinks the
 * capsule for half-screen apps.
 */
package com.mpaas.mriver.integration.view.menu;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.menu.IOptionMenuEventHandler;
import com.mpaas.mriver.base.view.menu.IOptionMenuView;
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.view.IconView;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionState;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStateListener;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStatePoint;

/**
 * Also serves as the TinyAppActionStateListener that setPage registers, so optionMenu,
 * moreIconUnicode and mOptionMenuAnimator are shared between the layout code and the state
 * callbacks.
 */
public class MROptionMenuView extends LinearLayout implements IOptionMenuView, TinyAppActionStateListener {
    public static final String TAG = "MrAriverInt:MROptionMenuView";

    public static final int ID_FAVORITE_ICON = 100;
    public static final int ID_FAVORITE_TEXT = 101;
    public static final int ID_STORE_ICON = 200;
    public static final int ID_STORE_TEXT = 201;
    /**
     * The divider's view id, which the more and close buttons use as their anchor in the
     * RelativeLayout rules.
     */
    public static final int ID_DIVIDER = 102;
    public RelativeLayout mRightOptionMenuContainer;
    public ViewGroup optionMenu;
    public ViewGroup closeButton;
    public ImageView divider;
    /**
     * Screen density multiplied by rightButtonSize(); with the default factor of 1 it equals
     * mDensity.
     */
    public float mScaleDensity;
    public TitleViewStyleSpec mLightStyleSpec = TitleViewSpecProvider.getInstance().getLightSpec();
    public TitleViewStyleSpec mDarkStyleSpec = TitleViewSpecProvider.getInstance().getDarkSpec();
    public TitleViewIconSpec mIconSpec = TitleViewSpecProvider.getInstance().getIconSpec();
    public String moreIconUnicode;
    public String closeIconUnicode;
    public float mDensity;
    /**
     * Created lazily by getOptionMenuBlinkAnimator and then reused, so cancel and start always act
     * on the same instance.
     */
    public ObjectAnimator mOptionMenuAnimator;
    /**
     * Set only when the more button is hidden, to the one-button width that takes the place of the
     * two-button width.
     */
    public int mRightViewWidthWihtoutOption;

    public MROptionMenuView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs once from the constructor; every child view is created here, even if the config
     * switches below leave some of them unattached.
     */
    public void initViews() {
        setId(105);
        Context context = getContext();
        mDensity = DimensionUtil.getDensity(context);
        mScaleDensity = mDensity * rightButtonSize();
        Resources resources = context.getResources();
        // Resource strings are the default glyphs; when mIconSpec exists its values replace them,
        // and its keys also choose the typeface instead of the bundled font file.
        moreIconUnicode = resources.getString(ResourceIds.string.mriver_title_more_icon_font_unicode);
        closeIconUnicode = resources.getString(ResourceIds.string.mriver_title_close_icon_font_unicode);
        if (mIconSpec != null) {
            moreIconUnicode = mIconSpec.getMenuMoreButton().getValue();
            closeIconUnicode = mIconSpec.getMenuCloseButton().getValue();
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRightOptionMenuContainer = new RelativeLayout(context);
        mRightOptionMenuContainer.setBackgroundResource(ResourceIds.drawable.mriver_close_btn_bg);
        RelativeLayout rightContent = new RelativeLayout(context);
        rightContent.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int menuIconSize = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_icon_size);
        int mriver_right_view_width;

        // The capsule is two-button or one-button wide depending on whether "mr_showOptionMenu" is
        // set to "no".
        if (showMoreButton()) {
            mriver_right_view_width = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_width);
        } else {
            mRightViewWidthWihtoutOption = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_width_one_button);
            mriver_right_view_width = mRightViewWidthWihtoutOption;
        }
        RelativeLayout.LayoutParams rightView = new RelativeLayout.LayoutParams(mriver_right_view_width, LayoutParams.MATCH_PARENT);
        rightView.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightView.topMargin = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_margin_vertical);
        rightView.bottomMargin = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_margin_vertical);
        rightView.rightMargin = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_margin_horizontal);
        mRightOptionMenuContainer.setLayoutParams(rightView);

        // Worked example: a divider padding of 12 px gives mriver_rightViewPadding 4 (integer
        // division) and mriver_right_padding 16. The more icon then gets 20 px on the left and 12
        // px on the right, and the close icon gets 16 px on each side.
        int mriver_rightViewDividerPadding = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_divider_padding);
        int mriver_rightViewPadding = mriver_rightViewDividerPadding / 3 ;
        int mriver_right_padding = mriver_rightViewDividerPadding + mriver_rightViewPadding;
        RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The more icon sits left of the centred divider, and the close icon sits right of it, so
        // the divider anchors both buttons.
        moreLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_DIVIDER);
        optionMenu = new IconView(context);
        optionMenu.setPadding(mriver_right_padding + mriver_rightViewPadding, 0,
                mriver_right_padding - mriver_rightViewPadding, 0);
        optionMenu.setBackgroundResource(ResourceIds.drawable.mriver_title_btn_bg_r_left);
        if (mIconSpec == null) {
            ((IconView) optionMenu).setIconfontFileName("mrv_iconfont.ttf");
        } else {
            ((IconView) optionMenu).setTypeface(mIconSpec.getMenuMoreButton().getKey());
        }
        ((IconView) optionMenu).setIconfontUnicode(moreIconUnicode);
        ((IconView) optionMenu).setIconfontSize(22);
        ((IconView) optionMenu).setIconfontColor(mLightStyleSpec.getMenuMoreButtonColor());
        optionMenu.setLayoutParams(moreLayoutParams);
        optionMenu.setContentDescription(context.getResources().getString(ResourceIds.string.mriver_more));
        divider = new ImageView(context);
        divider.setId(ID_DIVIDER);
        // The divider width comes straight from resources, so unlike the other sizes
        // rightButtonSize() does not scale it.
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(resources.getDimensionPixelSize(ResourceIds.dimen.mriver_right_view_divider_width), LayoutParams.MATCH_PARENT);
        dividerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dividerLayoutParams.setMargins(0, mriver_rightViewDividerPadding, 0, mriver_rightViewDividerPadding);
        divider.setLayoutParams(dividerLayoutParams);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_DIVIDER);
        closeButton = new IconView(context);
        closeButton.setPadding(mriver_right_padding, 0, mriver_right_padding, 0);
        closeButton.setBackgroundResource(ResourceIds.drawable.mriver_title_btn_bg_r_right);

        ((IconView) closeButton).setIconfontUnicode(closeIconUnicode);
        if (mIconSpec == null) {
            ((IconView) closeButton).setIconfontFileName("mrv_iconfont.ttf");
        } else {
            ((IconView) closeButton).setTypeface(mIconSpec.getMenuCloseButton().getKey());
        }
        ((IconView) closeButton).setIconfontSize(22);
        ((IconView) closeButton).setIconfontColor(mLightStyleSpec.getMenuCloseButtonColor());
        closeButton.setLayoutParams(closeLayoutParams);
        closeButton.setContentDescription(context.getResources().getString(ResourceIds.string.mriver_close));

        setOrientation(HORIZONTAL);

        // When "h5_showCloseButtonTitleBarRight" is "no", the container is never attached and
        // rightContent stays empty. The buttons still exist, so the listener and theme methods can
        // run on them without null checks failing.
        if (!"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_showCloseButtonTitleBarRight", ""))) {
            // Without the more button the divider is left out too, leaving the close button alone
            // in the narrower container.
            if (showMoreButton()) {
                mRightOptionMenuContainer.addView(optionMenu);
                mRightOptionMenuContainer.addView(divider);
            }
            mRightOptionMenuContainer.addView(closeButton);
            mRightOptionMenuContainer.setId(103);
            rightContent.addView(mRightOptionMenuContainer);
        }

        addView(rightContent);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * 设置右侧按钮事件处理器
     */
    @Override
    public void setEventHandler(final IOptionMenuEventHandler handler) {
        // Each call replaces both click listeners. A null handler is accepted, and clicks then do
        // nothing. Close calls onExitAppEvent and more calls onPopMenuEvent.
        setCloseButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.onExitAppEvent();
                }
            }
        });
        setOptionMenuOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.onPopMenuEvent();
                }
            }
        });

    }

    public void setCloseButtonOnClickListener(OnClickListener clickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }

    public void setOptionMenuOnClickListener(OnClickListener clickListener) {
        if (optionMenu != null) {
            optionMenu.setOnClickListener(clickListener);
        }
    }

    /**
     * Reads a dimension in pixels and multiplies it by rightButtonSize(), rounding. For example,
     * 30 px with a factor of 1.2 gives 36.
     */
    public int getResourcesDimenPixelScale(int mriver_rightViewSize) {
        int origin = getResources().getDimensionPixelSize(mriver_rightViewSize) * 1;
        return Math.round(origin * rightButtonSize());
    }

    /**
     * The scale factor for every size read through getResourcesDimenPixelScale and for
     * mScaleDensity; overriding it in a subclass resizes the capsule.
     */
    public float rightButtonSize() {
        return 1f;
    }

    @Override
    public View getRightOptionMenuContainer() {
        return mRightOptionMenuContainer;
    }

    @Override
    public View getInternalOptionMenuContainer() {
        return optionMenu;
    }

    @Override
    public void applyTheme(TitleBarTheme theme) {
        switchTheme(theme);
    }

    /**
     * The recolor is posted to this view's message queue rather than applied inline. Theme values
     * other than LIGHT and DARK change nothing.
     */
    public void switchTheme(final TitleBarTheme titleBarTheme) {
        post(new Runnable() {
            @Override
            public void run() {
                if (titleBarTheme == TitleBarTheme.LIGHT) {
                    switchToLightTheme();
                } else if (titleBarTheme == TitleBarTheme.DARK) {
                    switchToDarkTheme();
                }
            }
        });
    }

    /**
     * Uses the white capsule background and the light spec's icon colors.
     */
    public void switchToLightTheme() {
        RVLogger.d(TAG, "switchToWhiteTheme...optionMenu=" + optionMenu);
        if (mRightOptionMenuContainer != null) {
            mRightOptionMenuContainer.setBackgroundResource(ResourceIds.drawable.mriver_close_btn_bg_white);
        }
        if (optionMenu != null) {
            ((IconView) optionMenu).setIconfontColor(mLightStyleSpec.getMenuMoreButtonColor());
        }
        if (divider != null) {
            divider.setBackgroundColor(Color.parseColor("#26FFFFFF"));
        }
        if (closeButton != null) {
            ((IconView) closeButton).setIconfontColor(mLightStyleSpec.getMenuCloseButtonColor());
        }
    }

    /**
     * Restores the same background that initViews sets and applies the dark spec's icon colors.
     */
    public void switchToDarkTheme() {
        RVLogger.d(TAG, "switchToBlueTheme...optionMenu=" + optionMenu);
        if (optionMenu != null) {
            ((IconView) optionMenu).setIconfontColor(mDarkStyleSpec.getMenuMoreButtonColor());
        }
        if (mRightOptionMenuContainer != null) {
            mRightOptionMenuContainer.setBackgroundResource(ResourceIds.drawable.mriver_close_btn_bg);
        }
        if (divider != null) {
            divider.setBackgroundColor(Color.parseColor("#80B0B0B0"));
        }
        if (closeButton != null) {
            ((IconView) closeButton).setIconfontColor(mDarkStyleSpec.getMenuCloseButtonColor());
        }

    }

    /**
     * A non-null state replaces the more icon and starts it blinking; a null state restores the
     * normal icon.
     */
    @Override
    public void onStateChanged(final TinyAppActionState state) {
        if (state != null) {
            RVLogger.d(TAG, "onStateChanged " + state.getAction() + " " + state.getCount());
            setOptionMenuIcon(state);
        } else {
            resetOptionMenu();
        }
    }

    /**
     * Cancelling leaves alpha wherever the blink stopped, so alpha is set back to fully opaque
     * along with the default glyph.
     */
    public void resetOptionMenu() {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                getOptionMenuBlinkAnimator().cancel();
                ((IconView) optionMenu).setIconfontUnicode(moreIconUnicode);
                optionMenu.setAlpha(1.0F);
            }
        }, 0);
    }

    /**
     * Work goes through ExecutorUtils.runOnMain because Android views may only be changed on the
     * main thread.
     */
    public void setOptionMenuIcon(final TinyAppActionState state) {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                String iconUnicode = state.getIconUnicode(getResources());
                RVLogger.d(TAG, "setOptionMenuIcon state: " + state.getAction() + " ,count " + state.getCount());
                // If the state gives no icon, the current icon and any running blink are left
                // unchanged.
                if (!TextUtils.isEmpty(iconUnicode)) {
                    RVLogger.d(TAG, "setOptionMenuIcon iconUnicode not empty state: " + state.getAction() + " ,count " + state.getCount());
                    ((IconView) (optionMenu)).setIconfontUnicode(iconUnicode);
                    // Cancelling before starting restarts the blink from full opacity, even if it
                    // was already running.
                    getOptionMenuBlinkAnimator().cancel();
                    RVLogger.d(TAG, "setOptionMenuIcon getOptionMenuBlinkAnimator start!");
                    getOptionMenuBlinkAnimator().start();
                }
            }
        }, 0);
    }

    public ObjectAnimator getOptionMenuBlinkAnimator() {
        if (mOptionMenuAnimator == null) {
            // The alpha goes 1 → 0 → 1 each second and restarts forever, until resetOptionMenu or
            // the next state cancels it.
            mOptionMenuAnimator = ObjectAnimator.ofFloat(optionMenu, "alpha", 1.0F, 0.0f, 1.0f);
            mOptionMenuAnimator.setDuration(1000);
            mOptionMenuAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mOptionMenuAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return mOptionMenuAnimator;
    }

    @Override
    public boolean showOptionMenu(Page page) {
        return true;
    }

    @Override
    public void setPage(Page page) {
        // Registers this view for action-state changes on the given page, which connects
        // onStateChanged to the page.
        TinyAppActionStatePoint tinyAppActionStatePoint = ExtensionPoint.as(TinyAppActionStatePoint.class).node(page).create();
        tinyAppActionStatePoint.registerStateListener(page, this);
        // Half-screen apps lose the close button and divider. The more button, if enabled, then
        // fills a one-button-wide container; otherwise the whole capsule is hidden.
        if (page != null && page.getApp() != null && HalfscreenUtils.isHalfScreenApp(page.getApp())) {
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }

            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

            if (showMoreButton()) {

                RelativeLayout.LayoutParams mRightOptionMenuContainerParam = (RelativeLayout.LayoutParams) mRightOptionMenuContainer.getLayoutParams();
                if (mRightOptionMenuContainerParam != null) {
                    mRightOptionMenuContainerParam.width = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_width_one_button);
                    mRightOptionMenuContainer.setLayoutParams(mRightOptionMenuContainerParam);
                    // In the half-screen layout the more icon is padded on both sides by twice the
                    // horizontal margin. For example, an 8 px margin gives 16 px on each side.
                    int mriver_rightViewDividerPadding = getResourcesDimenPixelScale(ResourceIds.dimen.mriver_right_view_margin_horizontal) * 2;
                    optionMenu.setPadding(mriver_rightViewDividerPadding, 0,
                            mriver_rightViewDividerPadding, 0);
                }

            } else {
                mRightOptionMenuContainer.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Any config value except "no" (in any letter case), including the empty default, keeps the
     * more button shown.
     */
    public boolean showMoreButton() {
        return !"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_showOptionMenu", ""));
    }
}
