/*
 * Builds and runs the mini-program "more" menu as a full-width dialog. showMenu captures the
 * activity's content view into a bitmap, blurs it, loads the display list from the view model and
 * then shows the dialog. onCreate inflates the layout and wires up the close, back-key and about
 * handlers. onStart lays the items out in rows of five, shows the action tips, sizes and applies
 * the blurred background, and plays the show animation. Every close path goes through
 * doDismissWithAnimation, whose mDoingDismissAnimation flag stops later triggers from starting a
 * second dismiss until onStart clears it; isShow keeps showMenu calls from overlapping and is
 * cleared in onDismiss or when an opening stops early.
 */
package com.mpaas.mriver.integration.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.IconView;
import com.mpaas.mriver.integration.view.menu.blur.Blur;
import com.mpaas.mriver.integration.view.menu.blur.BlurFactor;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionState;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStatePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 胶囊框（右上角更多，增加关于按钮）弹层
 */
public class TinyMenuPopupWindow extends Dialog
        implements DialogInterface.OnDismissListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        ITinyMenuPopupWindow {

    public static final String PARAM_CHANNEL = "chInfo";

    public static final String CHANNEL_TINY_LONG_PRESS = "ch_tinylongpress";

    /**
     * 每一行的菜单项数目
     */
    public static final int MAX_MENU_ITEM_COUNT_ROW = 5;

    /**
     * 菜单项左右边距，单位：dp
     */
    public static final int MENU_HORIZONTAL_MARGIN = 2;

    public static final int ROW_MARGIN_TOP = 8;

    public static final int ROW_MARGIN_HORIZONTAL = 8;

    public static final String TAG = "TinyMenuPopupWindow";

    /**
     * View model that gives the app id and page in the constructor, the item list in
     * internalShowMenu, and the action run when an item is clicked.
     */
    public final TinyMenuViewModel mVM;

    public Context mContext;

    /**
     * Private copy of the display list, filled by setMenus; inflateMenuItems builds one view for
     * each entry that is non-null and has a mid.
     */
    public List<TinyMenuItemData> mMenus = new ArrayList<TinyMenuItemData>();

    /**
     * Display density. initScreenWidth sets it, and every dp-to-pixel step in this class uses it,
     * so it must be set before inflateMenuItems runs.
     */
    public float mDensity;

    public View mInternalContent;

    public View mMenuContent;

    public LinearLayout mMenuArea;

    public View mClose;
    public TextView mMenuTitle;
    public TextView mTinyAppDescView;
    public IconView mMiniTinyAppAboutIcon;
    public LinearLayout mActionContent;
    public TextView mActionText;

    /**
     * 记录menuItem宽度
     */
    public int mMenuItemWidth;

    /**
     * 记录当前小程序appId
     */
    public String mAppId;

    /**
     * 记录当前小程序H5Page
     */
    public Page mH5Page;

    /**
     * 绑定DismissListener监听关闭事件，在onDismiss中回调
     */
    public OnMenuWindowDismissListener mMenuWindowDismissListener;

    /**
     * When true, onStart measures the menu again to get mMenuOriginHeight; setMenus sets it
     * whenever the list of mids changes.
     */
    public boolean isNeedMeasure = true;

    /**
     * Set as soon as showMenu starts, before the dialog is actually visible, and cleared in
     * onDismiss or when the opening chain stops early.
     */
    public boolean isShow = false;

    /**
     * 记录当前预设置字体映射
     */
    public Map<String, String> mMenuItemIconFont = new HashMap<String, String>();

    /**
     * Maps each mid to the item view built for it; cleared and refilled on every inflateMenuItems
     * pass, so it only ever holds the current views.
     */
    public Map<String, View> mMenuItemViewByMid = new HashMap<String ,View>();

    /**
     * 记录菜单原始测量高度
     */
    public int mMenuOriginHeight = 0;

    /**
     * 记录菜单总高度（含提示区域）
     */
    public int mMenuHeight = 0;

    /**
     * Set at the start of doDismissWithAnimation and cleared in onStart. While it is set, the
     * close button, empty area, back key and item clicks do not start another dismiss.
     */
    public boolean mDoingDismissAnimation = false;

    /**
     * Blurred screenshot made on a background executor in showMenu, read in onStart to build the
     * background, and dropped in onDismiss so that each showing blurs a fresh capture.
     */
    public Bitmap mBlurMenuBg;

    /**
     * Time in milliseconds of the last about click that was accepted, used to drop repeat taps.
     */
    public long mMiniAboutDoubleClickLimitTime = 0;

    /**
     *  关于入口点击，防重复点击后关闭菜单
     */
    public View.OnClickListener mMiniAboutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while the about icon is hidden, and onStart hides it on every
            // start.
            if (mMiniTinyAppAboutIcon != null && mMiniTinyAppAboutIcon.getVisibility() == View.GONE) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            // Taps closer together than one second are dropped: with a tap accepted at t=1000, a
            // tap at 1600 returns here and a tap at 2100 is accepted.
            if (currentTime - mMiniAboutDoubleClickLimitTime < 1000L) {
                return;
            }
            mMiniAboutDoubleClickLimitTime = currentTime;
            doDismissWithAnimation(true);
        }
    };


    public TinyMenuPopupWindow(final Context context, TinyMenuViewModel viewModel) {
        super(context, ResourceIds.style.mriver_pop_menu_style);
        this.mContext = context;
        final Resources res = mContext.getResources();
        mVM = viewModel;

        // The app id and page are read once here; setCurrentAppId and setH5Page can replace them
        // later, before the menu is shown.
        mAppId = mVM.getAppId();
        mH5Page = mVM.getPage();

        // Reading the strings in a try means a missing resource stops the filling partway. Any mid
        // with no entry then falls back to the "default" glyph in inflateMenuItemView.
        if (res != null) {
            try {
                mMenuItemIconFont.put("1001", res.getString(ResourceIds.string.mriver_menu_item_about));
                mMenuItemIconFont.put("1004", res.getString(ResourceIds.string.mriver_menu_item_add_to_desktop));
                mMenuItemIconFont.put("1022", res.getString(ResourceIds.string.mriver_menu_item_add_to_home));
                mMenuItemIconFont.put("BACK_TO_HOME", res.getString(ResourceIds.string.mriver_bar_back_to_home));
                mMenuItemIconFont.put("1002", res.getString(ResourceIds.string.mriver_menu_item_share));

                mMenuItemIconFont.put("1013", res.getString(ResourceIds.string.mriver_menu_item_complaint));
                mMenuItemIconFont.put("1012", res.getString(ResourceIds.string.mriver_menu_item_message));
                mMenuItemIconFont.put("1014", res.getString(ResourceIds.string.mriver_menu_item_back_to_home));

                mMenuItemIconFont.put("OPEN_PERFORMANCE_ID", res.getString(ResourceIds.string.mriver_menu_item_performance));
                mMenuItemIconFont.put("CLOSE_PERFORMANCE_ID", res.getString(ResourceIds.string.mriver_menu_item_performance));
                mMenuItemIconFont.put("OPEN_VCONSOLE_ID", res.getString(ResourceIds.string.mriver_menu_item_debug));
                mMenuItemIconFont.put("CLOSE_VCONSOLE_ID", res.getString(ResourceIds.string.mriver_menu_item_debug));
                mMenuItemIconFont.put("INTERGRATE_SETTING_ID", res.getString(ResourceIds.string.mriver_menu_setting_icon));


                mMenuItemIconFont.put("default", res.getString(ResourceIds.string.mriver_menu_item_default));
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
        }

    }

    /**
     * 绑定自定义背景的TinyMenuBgDrawable
     * @param blurBg 背景图
     * @return 菜单背景
     */
    public TinyMenuBgDrawable createTinyMenuBackground(Bitmap blurBg) {

        // The first four numbers span the full bitmap width from y = status bar height to y =
        // status bar height + mMenuHeight, and the last four span the same width from y = 0 to
        // mMenuHeight. mMenuHeight must therefore be set first, as onStart does.
        int statuBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        return new TinyMenuBgDrawable(blurBg, 0, statuBarHeight, blurBg.getWidth(), statuBarHeight+mMenuHeight, 0, 0, blurBg.getWidth(), mMenuHeight);
    }


    private void initPaddingComp(){
        // The layout listener is added only below API 26, so onGlobalLayout's status-bar padding
        // is applied only on those releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mMenuContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent; setContentView below attaches it to the dialog
        // window.
        mMenuContent = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mInternalContent = mMenuContent.findViewById(ResourceIds.id.menu_content);
        mMenuArea = (LinearLayout) mMenuContent.findViewById(ResourceIds.id.menu_area);
        mClose = mMenuContent.findViewById(ResourceIds.id.close_menu);
        mMenuTitle = (TextView) mMenuContent.findViewById(ResourceIds.id.menu_title);
        mTinyAppDescView = (TextView) mMenuContent.findViewById(ResourceIds.id.tiny_app_desc);
        mMiniTinyAppAboutIcon = (IconView) mMenuContent.findViewById(ResourceIds.id.about_icon);
        mActionContent = (LinearLayout) mMenuContent.findViewById(ResourceIds.id.menu_action_content);
        mActionText = (TextView)mMenuContent.findViewById(ResourceIds.id.menu_action_text);

        // 取消按钮
        ((IconView)mClose).setIconfontFileName("mrv_iconfont.ttf");
        ((IconView)mClose).setIconfontUnicode(getContext().getString(ResourceIds.string.mriver_iconfont_cancel));
        ((IconView)mClose).setIconfontColor("#969696");
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDoingDismissAnimation) {
                    doDismissWithAnimation(true);
                }
            }
        });

        // The empty area is optional in the layout, so a layout from a subclass's getLayoutId may
        // leave it out.
        View emptyCloseView = mMenuContent.findViewById(ResourceIds.id.empty_close_view);
        if (emptyCloseView != null) {
            emptyCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mDoingDismissAnimation) {
                        doDismissWithAnimation(true);
                    }
                }
            });
        }

        initPaddingComp();

        // Loading the title and about icon inside one try means a missing page, app or app-info
        // model leaves the title blank but still lets the dialog be created.
        try {
            initScreenWidth();

            final Resources res = mContext.getResources();
            AppInfoQuery appInfoQuery = new AppInfoQuery(mH5Page.getApp().getAppId());
            AppInfoModel appInfoModel = RVProxy.get(RVAppInfoManager.class).getAppInfoModel(appInfoQuery);
            String title = appInfoModel.getName();
            mMenuTitle.setText(title);

            mMiniTinyAppAboutIcon.setIconfontFileName("mrv_iconfont.ttf");
            mMiniTinyAppAboutIcon.setIconfontColor("#747474");
            mMiniTinyAppAboutIcon.setIconfontSize(16);
            String mCurrentObj = res.getString(ResourceIds.string.mriver_menu_mini_about_icon);
            mMiniTinyAppAboutIcon.setIconfontUnicode(mCurrentObj);
        } catch (Throwable e) {
            RVLogger.e(TAG, "initWidth...e=" + e);
        }

        // requestWindowFeature has to come before setContentView, which the framework enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mMenuContent);
        Window window = getWindow();
        if (window != null) {
            // getAttributes returns the live params object; it is changed in place and then
            // written back with setAttributes so that the window applies it.
            WindowManager.LayoutParams lp = window.getAttributes();
            initWindowManagerLayoutParams(lp);
            window.setAttributes(lp);

            View decorView = window.getDecorView();
            if (decorView != null) {
                // Clearing the decor view's padding lets the content reach the window edges.
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        // 菜单准备消失时回调
        setOnDismissListener(this);
        // 监听back键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key-up that is not a repeat is consumed here. Key-down
                // events, repeats, and any key during a running dismiss return false and go on to
                // the dialog's own key handling.
                if (!mDoingDismissAnimation) {
                    if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        doDismissWithAnimation(true);
                        return true;
                    }
                }

                return false;
            }
        });

        mMenuTitle.setOnClickListener(mMiniAboutOnClickListener);
        mTinyAppDescView.setOnClickListener(mMiniAboutOnClickListener);
        mMiniTinyAppAboutIcon.setOnClickListener(mMiniAboutOnClickListener);
    }

    /**
     * 菜单执行消失动画
     */
    @Override
    public void doDismissWithAnimation(boolean withAnimation) {
        // The flag is set before branching, so every path, animated or not, blocks further dismiss
        // triggers until the next onStart.
        mDoingDismissAnimation = true;
        // With an animation, dismiss happens only in onAnimationEnd, so the dialog stays up while
        // the out animation plays.
        if (mMenuContent != null && mContext != null && withAnimation) {
            Animation outAnimation = AnimationUtils.loadAnimation(mContext,
                    getDismissAnimationId());
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Dismiss failures are logged rather than thrown, since this runs from an
                        // animation callback.
                        TinyMenuPopupWindow.this.dismiss();
                    } catch (Throwable t) {
                        RVLogger.e(TAG, t);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMenuContent.startAnimation(outAnimation);
        } else {
            try {
                TinyMenuPopupWindow.this.dismiss();
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            }
        }
    }

    /**
     * These three getters are overridable hooks for the out and in animation and the layout; the
     * rest of the class refers to them only through these methods.
     */
    public int getDismissAnimationId() {
        return ResourceIds.anim.mriver_tiny_menu_out;
    }

    public int getShowAnimationId() {
        return ResourceIds.anim.mriver_tiny_menu_in;
    }

    public int getLayoutId() {
        return ResourceIds.layout.mriver_menu_layout_xml;
    }

    /**
     * The window is full width and screen height tall, anchored to the top, and dims what lies
     * behind it to 0.4.
     */
    public void initWindowManagerLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DimensionUtil.getScreenHeight(getContext());
        lp.gravity = Gravity.TOP;
        lp.dimAmount = 0.4f;
    }

    /**
     * 初始化MenuItem item的长度，适配小屏幕尺寸
     *
     * @param width 屏幕宽度
     */
    public void initMenuItemWidth(int width) {
        // 36 dp is taken for margins and the rest is split over five items. At width 1080 and
        // density 3: 36*3+0.5 = 108.5, rounded to 109, and (1080-109)/5 = 194 px per item.
        mMenuItemWidth = (width - Math.round(36 * mDensity + 0.5f)) / MAX_MENU_ITEM_COUNT_ROW;
    }

    /**
     * 初始化屏幕密度与宽度，并据此计算menuItem宽度
     */
    private void initScreenWidth() {
        // Reads the width from the default display rather than from the window; mOldWidth keeps it
        // so mOnLayoutChangeListener can detect a change.
        try {
            mDensity = mContext.getResources().getDisplayMetrics().density;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            initMenuItemWidth(width);
            RVLogger.debug(TAG, "initScreenWidth width = " + String.valueOf(width));

            mOldWidth = width;
        } catch (Throwable t) {
            RVLogger.e(TAG, "init screen width ", t);
        }
    }

    public int mOldWidth = 0;
    /**
     * On any layout change, the display width is checked again; only when it differs from
     * mOldWidth are the item width and the rows rebuilt.
     */
    public View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                RVLogger.debug(TAG, "on layout change width = " + String.valueOf(width));
                if (width != mOldWidth) {
                    initScreenWidth();
                    inflateMenuItems();
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, "onlayout change exception ", t);
            }
        }
    };

    @Override
    public void setH5Page(Page page) {
        this.mH5Page = page;
    }

    /**
     * 执行显示动画
     */
    @Override
    public void onStart() {
        super.onStart();

        // Rows are rebuilt on each start from mMenus, which internalShowMenu set before calling
        // show().
        inflateMenuItems();

        mDoingDismissAnimation = false;

        // Tips visibility must be known before the height step below, because a visible tips row
        // adds to mMenuHeight.
        showActionTips();

        if (mMenuContent != null && mInternalContent != null) {

            if (mBlurMenuBg != null) {
                TinyMenuBgDrawable bgDrawable = null;
                // The menu is measured with the tips row hidden to get its base height, and the
                // row's visibility is then put back. The result is cached until setMenus reports a
                // different list of mids.
                if (isNeedMeasure) {
                    int tipsVisibility = mActionContent.getVisibility();
                    mActionContent.setVisibility(View.GONE);
                    try {
                        mMenuContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    } catch (Throwable throwable) {
                        RVLogger.e(TAG, throwable);
                    }
                    mMenuOriginHeight = mMenuContent.getMeasuredHeight();
                    mActionContent.setVisibility(tipsVisibility);
                    isNeedMeasure = false;
                }

                // A visible tips row adds 22 dp; at density 3 that is 66 px on top of the measured
                // base height.
                mMenuHeight = mMenuOriginHeight;
                if (mActionContent.getVisibility() == View.VISIBLE) {
                    mMenuHeight += DimensionUtil.dip2px(getContext(), 22);
                }
                bgDrawable = createTinyMenuBackground(mBlurMenuBg);
                mInternalContent.setBackgroundDrawable(bgDrawable);
            } else {
                // 无模糊背景时使用默认背景色
                mInternalContent.setBackgroundResource(ResourceIds.color.mriver_default_menu_bg);

            }

            // The show animation runs on every start, with or without a blurred background.
            Animation showAnimation = AnimationUtils.loadAnimation(mContext,
                    getShowAnimationId());
            mMenuContent.startAnimation(showAnimation);
        }

        if (mTinyAppDescView != null) {
            mTinyAppDescView.setVisibility(View.GONE);
        }

        if (mMiniTinyAppAboutIcon != null) {
            mMiniTinyAppAboutIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 监听菜单关闭
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing isShow here lets the next showMenu call begin a new capture and blur.
        isShow = false;
        if (mInternalContent != null) {

            // The background goes back to the plain color and the blurred bitmap is dropped, so a
            // later show without a new blur does not reuse an old capture.
            mInternalContent.setBackgroundResource(ResourceIds.color.mriver_default_menu_bg);
            mBlurMenuBg = null;

        }

        if (mMenuWindowDismissListener != null) {
            mMenuWindowDismissListener.onDismiss(this);
        }
    }

    /**
     * 设置菜单关闭回调
     * @param listener 关闭回调
     */
    @Override
    public void setOnMenuWindowDismissListener(OnMenuWindowDismissListener listener) {
        this.mMenuWindowDismissListener = listener;
    }

    /**
     * 将当前菜单项Inflate到布局上
     */
    private void inflateMenuItems() {
        // With no items, the old views and the mid map are cleared so an earlier menu does not
        // stay on screen.
        if (mContext == null || mMenuArea == null || mMenus == null || mMenus.size() <= 0) {
            mMenuItemViewByMid.clear();
            mMenuArea.removeAllViews();
            return;
        }

        //每一行比前一行margin top值(8dp)
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding 0.5 before Math.round rounds up at half values: 8 dp at density 3 gives 24.5,
        // then 25 px, and 2 dp gives 6.5, then 7 px.
        int topMargin = Math.round((ROW_MARGIN_TOP) * mDensity + 0.5f);
        int horizontalMargin = Math.round((ROW_MARGIN_HORIZONTAL) * mDensity + 0.5f);
        rowParams.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);

        //每一个菜单按钮margin 2dp
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(mMenuItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalItemMargin = Math.round(MENU_HORIZONTAL_MARGIN * mDensity + 0.5f);
        itemParams.setMargins(horizontalItemMargin, 0, horizontalItemMargin, 0);

        // Clearing the map and the views first means a rebuild after a width change leaves no
        // stale rows behind.
        mMenuItemViewByMid.clear();
        mMenuArea.removeAllViews();

        LinearLayout rowLayout = null;
        int menuSize = mMenus.size();
        int addedCount = 0;
        // addedCount counts only items actually placed, so skipped entries do not leave gaps.
        // Seven valid items give one row of five and one row of two.
        for (int index = 0; index < menuSize; index++) {
            TinyMenuItemData item = mMenus.get(index);
            if (item == null || TextUtils.isEmpty(item.getMid())) {
                continue;
            }

            //每MAX_MENU_ITEM_COUNT_ROW添加一行
            if (addedCount % MAX_MENU_ITEM_COUNT_ROW == 0) {
                rowLayout = new LinearLayout(mContext);
                rowLayout.setClipChildren(false);
                mMenuArea.addView(rowLayout, rowParams);
            }

            if (rowLayout == null) {
                //一般不会走到这里
                continue;
            }

            RelativeLayout menuItemView = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(ResourceIds.layout.mriver_menu_item, null);
            // The item data stored as the tag is what onClick reads back to find which item was
            // clicked.
            menuItemView.setTag(item);
            menuItemView.setClipChildren(false);
            // Negative translationZ by list position draws earlier items above later ones where
            // their clipped-off children overlap.
            ViewCompat.setTranslationZ(menuItemView, -index);

            inflateMenuItemView(item, menuItemView);

            menuItemView.setOnClickListener(this);
            mMenuItemViewByMid.put(item.getMid(), menuItemView);
            rowLayout.addView(menuItemView, itemParams);
            addedCount++;
        }
    }

    @Override
    public void setCurrentAppId(String appId) {
        this.mAppId = appId;
    }

    /**
     * 填充menuItem子视图，包括菜单名、图标
     *
     * @param item 菜单数据
     * @param itemView 菜单项视图
     */
    private void inflateMenuItemView(TinyMenuItemData item, View itemView) {
        if (itemView == null || item == null) {
            return;
        }

        TextView titleView = (TextView) itemView.findViewById(ResourceIds.id.menu_item_text);
        IconView fontIconView = (IconView) itemView.findViewById(ResourceIds.id.menu_item_font_icon);
        ImageView imgIcon = (ImageView) itemView.findViewById(ResourceIds.id.menu_item_img_icon);


        // The title is set before the icon views are checked, so an item layout without icon views
        // still shows its name.
        if (titleView != null) {
            titleView.setText(item.menuName);
        }
        if (fontIconView == null || imgIcon == null) {
            return;
        }

        // The icon is chosen in this order: font glyph when there is neither a URL nor a drawable,
        // else the URL image, else the drawable. A URL wins when both are present.
        if (TextUtils.isEmpty(item.iconUrl) && item.h5MenuIcon == null) {
            fontIconView.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.GONE);

            //通过mid获取字体图标
            String fontUnicode = mMenuItemIconFont.get(item.mid);
            if (TextUtils.isEmpty(fontUnicode)) {
                fontUnicode = mMenuItemIconFont.get("default");
            }

            fontIconView.setIconfontFileName("mrv_iconfont.ttf");
            fontIconView.setIconfontUnicode(fontUnicode);
            fontIconView.setIconfontColor(Color.parseColor("#3C4550"));
        } else {
            if (!TextUtils.isEmpty(item.iconUrl)) {//Url Icon
                // The font view is set INVISIBLE rather than GONE, so it still takes up its space
                // in the item layout while the image shows.
                fontIconView.setVisibility(View.INVISIBLE);
                imgIcon.setVisibility(View.VISIBLE);

                //异步下载图片
                TinyAppImageLoader imageLoader = new TinyAppImageLoader(imgIcon);
                // The image arrives later through TinyAppImageLoader.onImage; until then the image
                // view keeps whatever it already showed.
                H5ImageUtil.loadImage(item.iconUrl, mAppId, imageLoader);
            } else if (item.h5MenuIcon != null) {//Drawable Icon
                fontIconView.setVisibility(View.INVISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                imgIcon.setImageDrawable(item.h5MenuIcon);
            }
        }
    }

    /**
     * Listener passed to H5ImageUtil.loadImage that puts the loaded bitmap into one item's image
     * view; a null bitmap leaves the view unchanged.
     */
    public class TinyAppImageLoader implements H5ImageListener {
        public ImageView imageView;

        public TinyAppImageLoader(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onImage(Bitmap paramBitmap) {

            if (imageView == null || paramBitmap == null) {
                return;
            }

            imageView.setImageBitmap(paramBitmap);
        }
    }

    /**
     * 判断tips是否需要显示,并设置tips文案
     */
    private void showActionTips() {
        // Tips are hidden first, so they show only when the extension point returns a non-null
        // state for the current page.
        mActionContent.setVisibility(View.GONE);
        H5TinyAppUtils.getAppId(mH5Page.getStartParams());
        TinyAppActionState state = ExtensionPoint.as(TinyAppActionStatePoint.class).node(mH5Page).create()
                .getCurrentState(mH5Page);
        if (state != null) {
            Context context = getContext();
            Resources res = context.getResources();
            mActionText.setText(state.getTips(res));
            mActionContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置MenuItem列表，手动拷贝一份以避免其他修改
     * @param data 菜单列表
     */
    @Override
    public void setMenus(List<TinyMenuItemData> data) {
        // Compared with the mids of the current list before it is replaced. A change in count or
        // in any mid in order, such as [a,b] to [a,c], forces a new measurement in onStart.
        if (!checkMenusEqual(data, true)) {
            isNeedMeasure = true;
        }

        // A null list keeps the current items; null entries in a non-null list are dropped.
        if (data != null) {
            mMenus = new ArrayList<TinyMenuItemData>();
            for (TinyMenuItemData item : data) {
                if (item == null) {
                    continue;
                }
                // Each item is a new object, so changes made by the caller to its own items after
                // this call do not reach mMenus.
                TinyMenuItemData menuData = new TinyMenuItemData();
                deepCopy(menuData, item);
                mMenus.add(menuData);
            }
        }

        if (mMenus == null) {
            mMenus = new ArrayList<TinyMenuItemData>();
        }
    }

    /**
     * 深度拷贝数据
     * @param dst 目标
     * @param src 来源
     */
    private void deepCopy(TinyMenuItemData dst, TinyMenuItemData src) {
        if (dst == null || src == null) {
            return;
        }

        // Fields are assigned as is: the item object is new, but the values it refers to are the
        // source item's.
        dst.action = src.action;
        dst.badgeType = src.badgeType;
        dst.callback = src.callback;
        dst.iconUrl = src.iconUrl;
        dst.latestMsgTime = src.latestMsgTime;
        dst.menuName = src.menuName;
        dst.messageCount = src.messageCount;
        dst.mid = src.mid;
        dst.params = src.params;
        dst.h5MenuIcon = src.h5MenuIcon;
        dst.extra = src.extra;
    }

    /**
     * 校验新旧菜单项是否相同
     * @param newMenus 新菜单列表
     * @param checkIDFlag 是否逐项比较mid
     */
    private boolean checkMenusEqual(List<TinyMenuItemData> newMenus, boolean checkIDFlag) {
        // Returns false when either list is null or the sizes differ. With checkIDFlag false,
        // equal sizes alone count as equal; otherwise every position must hold non-null items with
        // equal mids.
        boolean equalFlag = false;

        if (mMenus == null || newMenus == null) {
            return equalFlag;
        }

        int oldSize = mMenus.size();
        int newSize = newMenus.size();
        if (oldSize != newSize) {
            return equalFlag;
        }

        if (!checkIDFlag) {
            return true;
        }

        for (int index = 0; index < oldSize && index< newSize; index++) {
            TinyMenuItemData oldItem = mMenus.get(index);
            TinyMenuItemData newItem = newMenus.get(index);
            if (oldItem== null || newItem == null || !TextUtils.equals(oldItem.getMid(), newItem.getMid())) {
                return equalFlag;
            }
        }
        return true;
    }

    /**
     * Item点击相应
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        // Only item views built in inflateMenuItems carry TinyMenuItemData tags; any other view is
        // ignored.
        if (!(tag instanceof TinyMenuItemData)) {
            return;
        }

        TinyMenuItemData touchMenu = (TinyMenuItemData) tag;
        // The view model gets a new copy made from the tagged item, not the item object held by
        // the view.
        TinyMenuItemData menuClone = new TinyMenuItemData(touchMenu);
        mVM.invokeAction(menuClone);

        // 延迟50ms后关闭菜单
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mDoingDismissAnimation) {
                    doDismissWithAnimation(true);
                }
            }
        }, 50);
    }

    @Override
    public boolean isShowMenu() {
        return isShow;
    }

    /**
     * 弹出菜单，展示
     */
    @Override
    public void showMenu(final Context context) {
        if (isShow) {
            return;
        }
        isShow = true;

        // Three hops: the bitmap is allocated on the URGENT_DISPLAY executor, the root view is
        // drawn into it on the main thread, and the blur runs back on the executor.
        // internalShowMenu then posts show() to the main thread. isShow is set before this chain
        // starts, so a second call while it is running returns at once; onDismiss, or an opening
        // that is abandoned, sets it back to false.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT_DISPLAY).execute(new Runnable() {
            @Override
            public void run() {
                // The page is read into a local once, so the null check and later use see the same
                // value even if setH5Page runs meanwhile.
                Page page = mH5Page;
                if (page == null) {
                    isShow = false;
                    return;
                }

                Activity activity = (Activity) context;
                final View rootView = activity.findViewById(android.R.id.content);
                if (rootView == null) {
                    isShow = false;
                    return;
                }
                // Both sizes stay 0 when there are no metrics. A zero-sized createBitmap throws,
                // is logged, and the menu is then shown with no blur.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int screenShotWidth  = 0;
                int screenShotHeight = 0;
                if (metrics != null) {
                    screenShotWidth= metrics.widthPixels;
                    screenShotHeight = metrics.heightPixels;
                }


                Canvas screenShotCanvas = null;
                Bitmap screenShot = null;

                try {
                    screenShot = Bitmap.createBitmap(screenShotWidth, screenShotHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }

                // Without a bitmap there is nothing to capture, so the menu opens straight away on
                // the default background.
                if (screenShot == null) {
                    internalShowMenu();
                    return;
                }

                try {
                    screenShotCanvas = new Canvas(screenShot);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }

                final Canvas finalCanvas = screenShotCanvas;
                final int finalScreenShotWidth = screenShotWidth;
                final int finalScreenShotHeight = screenShotHeight;
                final Bitmap finalScreenShot = screenShot;
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        boolean captureFailed = false;
                        try {
                            if (finalCanvas != null) {
                                // The view tree is drawn on the main thread, as drawing views
                                // requires; the canvas and bitmap come from the executor step
                                // above.
                                rootView.draw(finalCanvas);
                            } else {
                                captureFailed = true;
                                RVLogger.d(TAG, "screen capture failed");
                            }
                        } catch (Throwable t) {
                            RVLogger.e(TAG, t);
                            RVLogger.d(TAG, "screen capture failed");
                            captureFailed = true;
                        }

                        final boolean finalCaptureFailed = captureFailed;
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT_DISPLAY).execute(new Runnable() {
                            @Override
                            public void run() {
                                // The blur uses a sampling value of 8, the full screen size, and a
                                // mostly opaque light grey color.
                                BlurFactor blurFactor = new BlurFactor();
                                blurFactor.sampling = 8;
                                blurFactor.width = finalScreenShotWidth;
                                blurFactor.height = finalScreenShotHeight;
                                blurFactor.color = Color.argb(230, 245, 245, 245);

                                try {
                                    // A failed capture skips the blur but still calls
                                    // internalShowMenu, so the menu opens with whatever
                                    // mBlurMenuBg holds, which onDismiss has set to null.
                                    if (!finalCaptureFailed) {
                                        mBlurMenuBg = Blur.of(context, finalScreenShot, blurFactor);
                                    }
                                } catch (Throwable t) {
                                    RVLogger.e(TAG, t);
                                    RVLogger.e(TAG, "create menu blur failed");
                                    mBlurMenuBg = null;
                                }
                                internalShowMenu();
                            }
                        });
                    }
                });


            }
        });
    }

    private void internalShowMenu() {
        // setMenus runs on the calling thread, which here is the executor, before show() is posted
        // to the main thread where onStart reads mMenus.
        setMenus(mVM.updateDisplayList());
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // An empty display list cancels the opening and clears isShow so a later showMenu
                // can try again.
                if (mMenus == null || mMenus.isEmpty()) {
                    RVLogger.d(TAG, "internalShowMenu.. no valid item");
                    isShow = false;
                    return;
                }

                // The isShowing check keeps show() from being called twice on a dialog that is
                // already visible.
                if (!isShowing()) {
                    try {
                        RVLogger.d(TAG, "tiny pop menu really show!");
                        TinyMenuPopupWindow.this.show();
                    } catch (Throwable t) {
                        RVLogger.e(TAG, t);
                    }
                }
            }
        });

    }

    /**
     * 布局完成后，若菜单位于屏幕顶部，则为父视图补上状态栏高度的padding
     */
    @Override
    public void onGlobalLayout() {
        int[] lictionLocation= new int[2];
        mMenuContent.getLocationOnScreen(lictionLocation);
        // A y position of 0 or less means the content sits under the status bar, so the parent
        // view is given top padding of the status bar height, or 24 dp if that height reads as 0.
        if (lictionLocation[1]<= 0 && mMenuContent.getParent() instanceof View){
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            if (statusBarHeight <= 0){
                statusBarHeight = DimensionUtil.dip2px(getContext(), 24);
            }
            ((View) mMenuContent.getParent()).setPadding(0, statusBarHeight, 0, 0);
        }
        RVLogger.d(TAG, "onGlobalLayout Menu "+"  c,x="+lictionLocation[0]+",y="+lictionLocation[1]);
        // The listener removes itself after the first layout, so the padding check runs once per
        // registration; removeOnGlobalLayoutListener exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMenuContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mMenuContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
