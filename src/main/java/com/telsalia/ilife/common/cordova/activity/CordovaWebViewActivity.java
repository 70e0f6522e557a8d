/*
 * Hosts an H5 page in a Cordova web view inside a native screen that has a configurable title bar,
 * a status-bar stub, left back and close buttons, and a right button panel. onCreate inflates the
 * layout and binds the views in initView, then runs the base class init. parseUrl then reads the
 * start intent and doLoadUrl loads the page with GET or POST. A bit mask taken from the URL's
 * "_crgtwv" query parameter shapes the title bar, the orientation and a scroll-driven header
 * colour change. Page scripts drive the bars through the ICordovaPageView callbacks, and button
 * taps call named window functions through evaluateJavascript. File chooser requests open a
 * camera/gallery dialog that reports back through the camera config created in makeWebView.
 */
package com.telsalia.ilife.common.cordova.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.cordova.CordovaUtil;
import com.telsalia.ilife.common.cordova.camera.CameraSelectDialog;
import com.telsalia.ilife.common.cordova.camera.CordovaWebviewCameraConfig;
import com.telsalia.ilife.common.cordova.plugins.third.ShareCar;
import com.telsalia.ilife.common.cordova.plugins.ui.RightButtonItem;
import com.telsalia.ilife.common.cordova.presenter.CordovaWebViewPresenter;
import com.telsalia.ilife.common.cordova.view.CordovaWebUIView;
import com.telsalia.ilife.common.cordova.view.ICordovaPageView;
import com.telsalia.ilife.common.cordova.view.ObservableWebView;
import com.telsalia.ilife.common.cordova.view.ObservableWebView.OnScrollChangedCallback;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;

import unnamed.AndroidUtils;
import unnamed.PageRouter;
import unnamed.StatusBarUtils;

/**
 * h5入口
 */
@Deprecated
public class CordovaWebViewActivity extends CordovaBaseActivity implements OnClickListener, ICordovaPageView {
    public static final String TAG = "CordovaWebViewActivity";
    /**
     * Values for mLeftBackAction, compared in doLeftBackClick. Any value other than CLOSE or
     * CUSTOM, including an unknown one, falls through to the normal back behaviour.
     */
    public static final int LEFT_BUTTON_ACTION_BACK = 0;// 返回上一个页面
    public static final int LEFT_BUTTON_ACTION_CLOSE = 1;// 关闭当前页面
    public static final int LEFT_BUTTON_ACTION_CUSTOM = 2;// 自定义事件

    /**
     * Loaded by doLoadUrl only when the start intent carries no "url" extra.
     */
    public String mTargetUrl = "https://test-static.example/cordovatest/";
    /**
     * Filled from the "title" extra. When it is non-null, setTitle(String) always shows it in
     * place of page titles.
     */
    public String mExtraTitle;
    public String mLkSource;
    /**
     * Filled by initOutParams from the "mExtraReferer" extra.
     */
    public String mReferer = null;

    public ImageView mLeftCloseIcon;
    public ImageView mLeftReturnIcon;
    public TextView mLeftText;
    /**
     * Spacer sized to the title bar. addScrollAnim reads its height as the scroll threshold, and
     * it is hidden when content extends into the title bar.
     */
    public View mHeadStub;
    public View mHeaderLayout;
    public TextView mTitleText;
    public ObservableWebView mWebView;
    public CordovaWebUIView mWebUiView;
    public CordovaWebViewPresenter mPresenter;
    public boolean mIsReceivedError;

    /**
     * When true, onBackButtonPress finishes the screen instead of walking the web history.
     */
    public AtomicBoolean mRedirect = new AtomicBoolean(false);

    /**
     * Both come from the intent with a default of -1. Only a positive mTargetViewId makes back
     * open a native view through gotoTargetView.
     */
    public int mTargetViewId;
    public int mPreviewId;
    // 右边按钮父容器
    public FrameLayout mRightLayout;
    /**
     * Name of the window function called with {index:n} when a right button is tapped. When it is
     * empty, taps run no script.
     */
    public String mCustomActionRightFunc;
    public ImageView mRightIcon;
    /**
     * Recreated on every cameraSelect call; any previous instance is dismissed first.
     */
    public CameraSelectDialog mCameraSelectDialog;
    /**
     * Created only in makeWebView. It holds the pending upload callbacks, so the file chooser and
     * activity-result paths depend on it existing.
     */
    public CordovaWebviewCameraConfig config;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 顶部按钮栏群
     */
    public LinearLayout mActionBarGroup;
    /**
     * Action bar group used when bit 0x0100 is set. Its background follows the scroll position.
     */
    public LinearLayout mActionBarGroupWebviewUp;
    /**
     * 状态栏占位
     */
    public View mStatusBarStub;
    /**
     * isPhyBackExceFun: 物理back键是否执行Left back逻辑
     */
    public boolean mIsPhyBackExceFun;
    /**
     * One of the LEFT_BUTTON_ACTION_* values. The field default of 0 means BACK.
     */
    public int mLeftBackAction;
    public String mCustomActionLeftFunc;
    /**
     * Set by a tap on a dialog item so the dismiss listener can tell a tap from a dismissal by
     * back or outside touch. The listener resets it after each tap.
     */
    public boolean isClick = false;


    /**
     * Acts only when bit 0x0100 is set and both views exist. It installs a scroll listener that
     * switches the header between a transparent style with a white title and back arrow and a
     * white style with dark text.
     */
    private void addScrollAnim(int behavior) {
        if (mWebView != null && mHeadStub != null && (behavior & 0x0100) == 0x0100) {
            LayoutParams layoutParams3 = (LayoutParams) mHeadStub.getLayoutParams();
            // Read once here, so a later change to the stub's height does not move the switch
            // point.
            final int titleBarHeight = layoutParams3.height;

            mWebView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t, int dx, int dy) {
                    CRGTLog.i("hahahahaha", "dy=" + dy + ",y=" + t);
                    // With a title bar height of 120, t=60 gives 0.5 and the header stays
                    // transparent. t=150 gives 1.25, which clamps to 1.0 and turns the header
                    // white.
                    float fraction = t / (titleBarHeight + 0.0f);
                    // Only the >= 1 test below uses the value, so clamping does not change which
                    // branch runs.
                    float progress = Math.min(fraction, 1.0f);

                    if (progress >= 1.0f) {
                        mActionBarGroupWebviewUp.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF));
                        mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF));
                        setStatusBarStyle(mActionBarGroupWebviewUp,true);
                        mTitleText.setTextColor(getResources().getColor(R.color.C_323233));
                        mLeftReturnIcon.setImageResource(R.drawable.titlebar_back_selector);
                    } else {
                        mActionBarGroupWebviewUp.setBackgroundColor(Color.parseColor("#00000000"));
                        mHeaderLayout.setBackgroundColor(Color.parseColor("#00000000"));
                        setStatusBarStyle(mActionBarGroupWebviewUp,false);
                        mTitleText.setTextColor(getResources().getColor(R.color.C_FFFFFF));
                        mLeftReturnIcon.setImageResource(R.drawable.icon_back_arrow_white);
                    }
                }
            });
        }
    }

    /**
     * An empty or null list returns at once and leaves the current panel untouched. Otherwise the
     * panel is replaced by a horizontal row with one tappable item per entry.
     */
    private void buildRightPanel(final List<RightButtonItem> buttonItems) {
        if (buttonItems == null || buttonItems.size() == 0) {
            return;
        }
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            params.gravity = 0x15;

            LinearLayout answerPanel = new LinearLayout(this);
            answerPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            answerPanel.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            parentParams.gravity = Gravity.CENTER_VERTICAL;

            // Each item shows text, an icon, both or neither, depending on which fields are
            // non-empty.
            for (int i = 0; i < buttonItems.size(); i++) {
                RightButtonItem buttonItem = buttonItems.get(i);
                final LinearLayout buttonItemLayout = new LinearLayout(this);
                buttonItemLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonItemLayout.setLayoutParams(parentParams);
                // These padding values are pixels, not dp.
                buttonItemLayout.setPadding(15, 0, 15, 0);

                if (!TextUtils.isEmpty((buttonItem.title))) {
                    TextView answerTxt = new TextView(this);
                    answerTxt.setText(buttonItem.title);
                    answerTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    answerTxt.setLayoutParams(textParams);
                    if (!TextUtils.isEmpty(buttonItem.color)) {
                        // Color.parseColor throws on a malformed string. The catch below then
                        // abandons the whole panel before mRightLayout is touched, so the old
                        // panel stays.
                        int color = Color.parseColor(buttonItem.color);
                        answerTxt.setTextColor(color);
                    }
                    buttonItemLayout.addView(answerTxt);
                }

                if (!TextUtils.isEmpty((buttonItem.icon))) {
                    ImageView answerIcon = new ImageView(this);
                    answerIcon.setImageBitmap(CordovaUtil.stringToBitmap(buttonItem.icon));
                    answerIcon.setLayoutParams(textParams);
                    buttonItemLayout.addView(answerIcon);
                }

                // The tag holds the list index, which the click handler passes to doRightBtnClick.
                // It is not the on-screen position.
                buttonItemLayout.setTag(i);
                buttonItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (Integer) view.getTag();
                        doRightBtnClick(index);
                    }
                });

                // 倒序插入
                answerPanel.addView(buttonItemLayout, 0);
            }

            // Drops any earlier panel and hides the single right icon so only the new row shows.
            mRightLayout.removeAllViews();
            mRightLayout.addView(answerPanel, params);
            mRightIcon.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Every way the dialog closes ends in dismiss. The dismiss listener therefore uses isClick to
     * report a cancel only when the user closed the dialog without choosing an item.
     */
    private void cameraSelect() {
        if (null != mCameraSelectDialog) {
            mCameraSelectDialog.dismiss();
            mCameraSelectDialog = null;
        }

        mCameraSelectDialog = new CameraSelectDialog(this);
        mCameraSelectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                int viewId = v.getId();
                if (R.id.layout_camera_select_dialog_ll_camera == viewId) {
                    // 打开相机
                    config.checkPermissionAndTake(config.createPicPath(), 1);
                    mCameraSelectDialog.dismiss();
                } else if (R.id.layout_camera_select_dialog_ll_photos == viewId) {
                    //打开图库
                    config.onShowFileChooser();
                    mCameraSelectDialog.dismiss();

                } else if (R.id.layout_camera_select_dialog_tv_cancel == viewId) {
                    //取消
                    mCameraSelectDialog.dismiss();
                    // The cancel button reports the cancel itself. Because isClick is true, the
                    // dismiss listener then only resets the flag, so the cancel is delivered once.
                    config.cleanImageUri();/*清除上次拍照的图片地址*/
                    config.onActivityResultAboveL(1, Activity.RESULT_CANCELED, null);
                }
            }
        });

        mCameraSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Back or an outside touch closes the dialog without a tap. The pending upload
                // callback still has to receive a cancelled result.
                if (!isClick) {
                    config.cleanImageUri();/*清除上次拍照的图片地址*/
                    config.onActivityResultAboveL(1, Activity.RESULT_CANCELED, null);
                } else {
                    isClick = false;
                }

            }
        });
        mCameraSelectDialog.show();
    }


    /**
     * Makes the status bar translucent and sizes the stub to the status bar height. It then also
     * applies contentToTitleBar, so bit 0x04 brings the effects of 0x08 with it.
     */
    private void contentToStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            mStatusBarStub.setVisibility(View.VISIBLE);
            // 设置状态栏的高度
            ViewGroup.LayoutParams layoutParams = mStatusBarStub.getLayoutParams();
            // If the stub has no layout params, the exception is caught and the title bar step
            // below still runs.
            layoutParams.height = StatusBarUtils.getStatusBarHeight();
            mStatusBarStub.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.contentToTitleBar();
    }

    /**
     * Hides the header spacer and makes the header transparent so the page can lie under the title
     * bar.
     */
    private void contentToTitleBar() {
        try {
            if (mHeadStub != null) {
                mHeadStub.setVisibility(View.GONE);
            }

            if (mHeaderLayout != null) {
                mHeaderLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The "mIsPostRequest" extra selects postUrl with the "mPostData" bytes in the platform
     * default charset. If the flag is set without data, the exception is caught and no page is
     * loaded.
     */
    private void doLoadUrl() {
        try {
            Intent intent = getIntent();
            boolean isPost = intent.getBooleanExtra("mIsPostRequest", false);
            if (isPost) {
                String data = intent.getStringExtra("mPostData");
                // 调用WebView#postUrl方法Http请求方式用post，否则是get
                mWebView.postUrl(mTargetUrl, data.getBytes());
            } else {
                mWebView.loadUrl(mTargetUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For index 2 and function name cb, this runs "javascript:window.cb({index:2})". The script
     * result is ignored.
     */
    private void doRightBtnClick(int index) {
        if (!TextUtils.isEmpty(mCustomActionRightFunc) && mWebView != null) {
            mWebView.evaluateJavascript("javascript:window." + mCustomActionRightFunc + "({index:" + index + "})", null);
        }
    }

    /**
     * 隐藏掉标题栏
     */
    private void hideTitleBar() {
        if (mHeaderLayout != null) {
            mHeaderLayout.setVisibility(View.GONE);
        }

        if (mHeadStub != null) {
            mHeadStub.setVisibility(View.GONE);
        }
    }


    /**
     * With bit 0x0100 set, the web UI view loses its BELOW rule so the page starts at the top
     * under a transparent header. Otherwise the white action bar is used and both the header and
     * its spacer sit below it.
     */
    private void initActionBar(int behavior) {
        if ((behavior & 0x0100) == 0x0100) {

            addScrollAnim(behavior);

            setStatusBarStyle(mActionBarGroupWebviewUp,false);
            mActionBarGroupWebviewUp.setBackgroundColor(Color.parseColor("#00000000"));
            LayoutParams layoutParams = (LayoutParams) mWebUiView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);

            LayoutParams layoutParams2 = (LayoutParams) mHeaderLayout.getLayoutParams();
            // Both branches anchor the header below the padding view group.
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.actionbar_padding_viewgroup);

            mTitleText.setTextColor(getResources().getColor(R.color.C_FFFFFF));
            mLeftReturnIcon.setImageResource(R.drawable.icon_back_arrow_white);
        } else {
            setStatusBarStyle(mActionBarGroup,true);
            mActionBarGroup.setBackgroundColor(getResources().getColor(R.color.C_FFFFFF));

            LayoutParams layoutParams2 = (LayoutParams) mHeaderLayout.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.actionbar_padding_viewgroup);

            LayoutParams layoutParams3 = (LayoutParams) mHeadStub.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.BELOW, R.id.actionbar_padding_viewgroup);
            mTitleText.setTextColor(getResources().getColor(R.color.C_323233));
            mLeftReturnIcon.setImageResource(R.drawable.titlebar_back_selector);
        }

    }

    /**
     * Missing extras leave the ids at -1 and the strings at null.
     */
    private void initOutParams(Intent intent) {
        if (intent == null) {
            return;
        }

        mTargetViewId = intent.getIntExtra("mTargetViewId", -1);
        mPreviewId = intent.getIntExtra("mPreviewId", -1);
        mReferer = intent.getStringExtra("mExtraReferer");
        mExtraTitle = intent.getStringExtra("title");
    }

    /**
     * Flags are tested independently, so they combine. For example, 5 (0x01|0x04) hides the title
     * bar and extends content into the status bar.
     */
    private void initTitleBar(int behavior) {
        // Always styles the status bar for the plain action bar first. initActionBar, which runs
        // after this, may restyle it.
        setStatusBarStyle(mActionBarGroup,true);

        // 隐藏标题栏
        if ((behavior & 0x01) == 0x01) {
            this.hideTitleBar();
        }

        // 内容延伸到状态栏
        if ((behavior & 0x04) == 0x04) {
            this.contentToStatusBar();
        }

        // 内容延伸到标题栏
        if ((behavior & 0x08) == 0x08) {
            this.contentToTitleBar();
        }

        if ((behavior & 0x10) == 0x10) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // If both 0x10 and 0x20 are set, this call comes last and landscape wins.
        if ((behavior & 0x20) == 0x20) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 隐藏标题文字
        if ((behavior & 0x80) == 0x80) {
            if (this.mTitleText != null) {
                this.mTitleText.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Reads "_crgtwv" through the presenter and parses it as a decimal integer. For example,
     * "_crgtwv=260" (0x104) extends content into the status bar and turns on the scroll-driven
     * header.
     */
    private void initTitlebarByUrl(String url) {
        String behaviorParam = mPresenter.getParamFromUrlWithUri(url, "_crgtwv");

        if (!TextUtils.isEmpty(behaviorParam)) {
            try {
                int behavior = Integer.parseInt(behaviorParam);
                initTitleBar(behavior);
            } catch (Exception e) {
            }

        }

        // Parsed again so that initActionBar runs even when the value is missing or not a number.
        // parseInt then throws, and behavior stays 0, which gives the plain white bar.
        int behavior = 0;
        try {
            behavior = Integer.parseInt(behaviorParam);
        } catch (Exception e) {
        }
        initActionBar(behavior);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run after setContentView and before anything calls makeWebView, which reads
        // mWebUiView and mWebView.
        mActionBarGroup = (LinearLayout) this.findViewById(R.id.actionbar_padding_viewgroup);
        mActionBarGroupWebviewUp = (LinearLayout) this.findViewById(R.id.actionbar_padding_viewgroup_webviewup);
        mHeaderLayout = this.findViewById(R.id.title_bar);
        mStatusBarStub = this.findViewById(R.id.status_bar_stub);
        mLeftReturnIcon = (ImageView) this.findViewById(R.id.left_top_return);
        mLeftCloseIcon = (ImageView) this.findViewById(R.id.left_top_close);
        mTitleText = (TextView) this.findViewById(R.id.title_text);
        mLeftText = (TextView) this.findViewById(R.id.left_text);
        mRightIcon = (ImageView) this.findViewById(R.id.right_top_imagebutton);
        mRightLayout = (FrameLayout) this.findViewById(R.id.right_top_button_layout);
        mWebUiView = (CordovaWebUIView) this.findViewById(R.id.web_ui_view);
        mWebView = mWebUiView.getWebView();

        mWebUiView.setEventDispacher(this);
        mHeadStub = this.findViewById(R.id.header_stub);
        mTitleText.getPaint().setFakeBoldText(true);
        mLeftReturnIcon.setOnClickListener(this);
        mLeftCloseIcon.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
        // The right panel stays hidden until setRightBtn builds it.
        hideRightBtn();
        // initTitlebarByUrl needs the presenter, so parseUrl has to run after initView.
        mPresenter = new CordovaWebViewPresenter(this);
    }

    /**
     * 解析外部启动时传入的地址
     */
    private void parseUrl() {
        // Without a "url" extra, the default mTargetUrl is kept and no title bar or action bar
        // setup from the URL runs.
        Intent intent = this.getIntent();
        this.initOutParams(intent);
        if (intent != null) {
            try {
                String url = intent.getStringExtra("url");
                if (url != null) {
                    mTargetUrl = intent.getStringExtra("url");
                    this.initTitlebarByUrl(mTargetUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示滚动条
     */
    private void showVerticalScrollbar() {
        // The scroll bar is drawn over the content at the view's edge.
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
    }

    @Override
    public void createViews() {
        // Only the background colour and focus are applied here. The view hierarchy comes from
        // setContentView in onCreate.
        if (this.preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }

        // Gives the web view focus so it receives input without an initial tap.
        appView.getView().requestFocusFromTouch();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        CRGTLog.i(TAG, "dispatchKeyEvent");
        // 覆写返回键的处理逻辑
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // mIsPhyBackExceFun is set by setLeftButtonAction. It makes the hardware key
                // behave like the left title-bar button.
                if (mIsPhyBackExceFun) {
                    this.doLeftBackClick();
                } else {
                    this.onBackButtonPress();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void doLeftBackClick() {
        if (mLeftBackAction == LEFT_BUTTON_ACTION_CLOSE) {
            finish();
        } else if (mLeftBackAction == LEFT_BUTTON_ACTION_CUSTOM) {
            if (mWebView != null) {
                // Calls the page's function with no arguments. Unlike the right buttons, no index
                // is passed.
                mWebView.evaluateJavascript("javascript:window." + mCustomActionLeftFunc + "()", null);
            }
        } else {
            this.onBackButtonPress();
        }
    }

    @Override
    public void forceClose() {
        finish();
    }


    /**
     * H5跳转原生功能
     */
    public boolean gotoTargetView() {
        CRGTLog.i(TAG, "gotoTargetView mTargetViewId: " + mTargetViewId);
        if (mTargetViewId <= 0) {
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("extra_preview", mPreviewId);
        PageRouter.openView(this, "2001", "com.telsalia.ilife", mTargetViewId, bundle);

        this.finish();
        return true;
    }

    @Override
    public void hideRightBtn() {
        if (mRightLayout != null && mRightLayout.getVisibility() == View.VISIBLE) {
            mRightLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public CordovaWebView makeWebView() {
        // 配置camera
        config = new CordovaWebviewCameraConfig(this, mWebView);
        CordovaWebView cordovaWebView = new CordovaWebViewImpl(mWebUiView.getSystemWebViewEngine());
        return cordovaWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CRGTLog.i(TAG, "onActivityResult ");
        // Every result goes to the camera config regardless of request code.
        config.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackButtonPress() {

        // When the current URL contains this address, the screen closes instead of going back in
        // history.
        if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains("https://mobile.caocaokeji.cn/pay-travel/home")) {
            finish();
            return;
        }
        if (gotoTargetView()) {
            return;
        }

        if (mRedirect.get()) {
            finish();
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.left_top_return) {
            this.doLeftBackClick();
        } else if (viewId == R.id.left_top_close) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cordova_webview);
        initView();
        super.init();
        showVerticalScrollbar();
        parseUrl();
        doLoadUrl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CRGTLog.i(TAG, "onNewIntent");
        if (intent == null) {
            return;
        }

        int action = intent.getIntExtra("action", -1);
        int retCode = intent.getIntExtra("retCode", -1);
        if (action == 1 || action == 2) {
            ShareCar.sendResult(retCode);
        }
    }


    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (webView != null && webView.getUrl() != null && !webView.getUrl().contains(title)) {
            setTitle(title);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        config.mUploadCallbackAboveL = filePathCallback;
        cameraSelect();

        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        config.mUploadMessage = uploadMsg;
        cameraSelect();

    }

    @Override
    public void setLeftButtonAction(int actionType, String funcName, boolean isPhyBackExeFunc, String text, String textColor, String icon) {
        try {
            mLeftBackAction = actionType;
            mCustomActionLeftFunc = funcName;
            mIsPhyBackExceFun = isPhyBackExeFunc;
            if (!TextUtils.isEmpty(icon)) {
                // An empty icon string restores the default back arrow, so a later call can undo a
                // custom icon.
                mLeftReturnIcon.setImageBitmap(CordovaUtil.stringToBitmap(icon));
            } else {
                mLeftReturnIcon.setImageResource(R.drawable.titlebar_back_selector);
            }

            if (!TextUtils.isEmpty(text)) {
                //将创建一个button放在return后面
                TextView leftText = new TextView(this);

                leftText.setText(text);
                leftText.setGravity(Gravity.CENTER);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                params.leftMargin = AndroidUtils.dipToPx(this, 3.0F);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.left_top_return);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                leftText.setLayoutParams(params);
                // The tag lets a later call find and remove this label, so repeated calls replace
                // it instead of stacking labels.
                leftText.setTag("left_action_text");
                // The label is added to mLeftText's parent, which the code casts to
                // RelativeLayout. A parent of another type throws, and the exception is caught.
                RelativeLayout leftParent = (RelativeLayout) mLeftText.getParent();
                View oldLeftText = leftParent.findViewWithTag("left_action_text");
                if (oldLeftText != null) {
                    leftParent.removeView(oldLeftText);
                }
                leftParent.addView(leftText);

                // The label already starts visible. Only the colour depends on textColor, and a
                // malformed colour throws after the label has been added.
                if (!TextUtils.isEmpty(textColor)) {
                    leftText.setVisibility(View.VISIBLE);
                    int color = Color.parseColor(textColor);
                    leftText.setTextColor(color);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRightBtn(List<RightButtonItem> items, String funcName) {
        mCustomActionRightFunc = funcName;
        buildRightPanel(items);
    }

    @Override
    public void setTitle(String title, String color) {
        try {
            if (mTitleText != null) {
                if (title != null) {
                    mTitleText.setText(title);
                }

                if (!TextUtils.isEmpty(color)) {
                    int color1 = Color.parseColor(color);
                    mTitleText.setTextColor(color1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWebViewBehavior(String bgColor, String textColor) {
        try {
            if (mHeaderLayout != null && bgColor != null) {
                // The string "-1" means a transparent header. Any other value is parsed as a
                // colour, and the status-bar stub also gets a fixed colour.
                if ("-1".equals(bgColor)) {
                    mHeaderLayout.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mHeaderLayout.setBackgroundColor(Color.parseColor(bgColor));
                    mStatusBarStub.setBackgroundColor(0x3f000000);
                }
            }

            // Only visible text is recoloured. The label added by setLeftButtonAction is a
            // separate view and is not affected.
            if (mTitleText != null && textColor != null && mTitleText.getVisibility() == View.VISIBLE) {
                mTitleText.setTextColor(Color.parseColor(textColor));
            }

            if (mLeftText != null && textColor != null && mLeftText.getVisibility() == View.VISIBLE) {
                mLeftText.setTextColor(Color.parseColor(textColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        config.mUploadMessage = uploadMsg;
        cameraSelect();

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        config.mUploadMessage = uploadMsg;
        cameraSelect();
    }


    @Override
    public void setTitle(String title) {
        if (mTitleText != null) {
            if (mExtraTitle != null) {
                mTitleText.setText(mExtraTitle);
            } else {
                if (title != null) {
                    mTitleText.setText(title);
                }
            }
        }
    }

}
