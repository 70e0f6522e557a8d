/*
 * Shows a share panel and turns taps on its rows into ThirdUtil shares to WeChat friend, WeChat
 * moments, QQ, QZone and Weibo, or into copying the link to the clipboard. Each entry point stores
 * the context and bean on one shared instance and calls initShareAction. For an Activity,
 * initShareAction builds a fresh ThirdUtil whose callbacks toast the result and post a throttled
 * ShareEvent. The entry point then opens a bottom PopupWindow or a full-screen Dialog, or reveals
 * a view supplied by the caller. Rows normally go straight to onClick, which validates the bean,
 * sends the share and closes whatever panel is open. In showShareDialog a row tap first goes to
 * ClickRequestHttpListener, and the share runs only once the caller reports back through
 * requestHttpSuccess.
 */
package com.pribenix.share.third;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.listener.ShareDialogOnDismissListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one share session in mutable public fields. The instance is shared, so each new entry
 * point overwrites the previous session's context, bean and image flag.
 */
public class ShareUtil implements View.OnClickListener {

    /**
     * Set by every entry point before initShareAction, which tests this field rather than its
     * argument. onClick also uses it for toasts and the clipboard.
     */
    public Context mContext;
    public ShareListener shareListener;
    /**
     * Replaced on each share opened from an Activity. The install checks and platform calls in
     * onClick need it non-null, so a share must have been opened from an Activity first.
     */
    public ThirdUtil thirdUtil;

    /**
     * Only the player entry points set this, and nothing clears it. A listener from an earlier
     * playerToShare therefore also fires for the cancel button of a later common popup.
     */
    public OnCancelListener onCancelListener;

    /**
     * Null until the first share. checkShareInfo, checkShareImageInfo and the copy-link branch
     * treat null as missing data and show a toast.
     */
    public ShareInfoBean shareInfoBean = null;
    // 是否使用第三方图片分享
    public boolean shareThirdImageBoolean = false;

    /**
     * Throttle timestamp shared by all three share callbacks: a ShareEvent is posted only if more
     * than 2000 ms have passed since the last one. For example, success at t=10000 posts, an error
     * at t=11500 does not, and a cancel at t=12100 does. Starting at 0 lets the first callback
     * always post.
     */
    public long lastTime = 0;

    /**
     * Created anew by each commonShare or showShareDialog call, so only the latest popup is
     * reachable for closing.
     */
    public PopupWindow commonShareWindow;
    /**
     * Dialog of the first playerToShare overload; replaced on each call.
     */
    public Dialog playerShareWindow;

    public String type;
    public String filmid;
    public String url;

    /**
     * 播放页面分享，自定义View布局
     */
    public View shareView;

    //项目中的 单例模型
    public static class SingleApp {
        /**
         * Created when getInstance first loads the holder class.
         */
        public static ShareUtil INSTANCE = new ShareUtil();
    }

    public static ShareUtil getInstance() {
        return SingleApp.INSTANCE;
    }

    /**
     * Public, so separate instances can exist, but requestHttpSuccess always dispatches to the
     * singleton.
     */
    public ShareUtil() {

    }

    /**
     * Dismisses every panel whose field is set. The fields are never cleared, so after a
     * custom-view playerToShare every later close also sets that view to GONE.
     */
    private void closeShareWindow() {
        if (commonShareWindow != null) {
            commonShareWindow.dismiss();
        }

        if (playerShareWindow != null) {
            playerShareWindow.dismiss();
        }

        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom popup. Its rows call onClick, the copy-link row is hidden in third-party
     * image mode, and the Activity window is dimmed while the popup is open.
     */
    private void commonShare(Context context, final ShareInfoBean bean, ShareDialogOnDismissListener dismissListener) {
        this.mContext = context;

        initShareAction(bean);

        // A non-Activity context still stores the bean, but no popup is shown and ThirdUtil keeps
        // any instance from an earlier share.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        final Window window = ((Activity) context).getWindow();

        commonShareWindow = new PopupWindow();

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_common, null);

        LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);

        LinearLayout ll_pyq = (LinearLayout) contentView.findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);

        LinearLayout ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);

        LinearLayout ll_qzone = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
        ll_qzone.setOnClickListener(this);

        LinearLayout ll_weibo = (LinearLayout) contentView.findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(this);

        LinearLayout ll_copy_link = (LinearLayout) contentView.findViewById(R.id.ll_copy_link);
        ll_copy_link.setOnClickListener(this);

        // 通过第三方分享图片，隐藏分享链接
        if (shareThirdImageBoolean) {
            ll_copy_link.setVisibility(View.GONE);
        } else {
            ll_copy_link.setVisibility(View.VISIBLE);
        }

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Fades the host window from alpha 1 to 0.5 over 200 ms; each frame writes the current
        // value back into the window attributes.
        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = (float) animator.getAnimatedValue();
            window.setAttributes(attributes);
        });
        animator.start();

        // A caller's listener replaces the restore animation, so the host window then stays at
        // alpha 0.5 unless that listener resets it.
        if (dismissListener != null) {
            commonShareWindow.setOnDismissListener(dismissListener);
        } else {
            commonShareWindow.setOnDismissListener(() -> {
                ValueAnimator animator2 = ValueAnimator.ofFloat(0.5f, 1f);
                animator2.setDuration(200);
                animator2.addUpdateListener(a -> {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.alpha = (float) animator2.getAnimatedValue();
                    window.setAttributes(attributes);
                });
                animator2.start();
            });
        }

        commonShareWindow.setContentView(contentView);
        commonShareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        commonShareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable lets a tap outside or a back press dismiss the
        // popup, which runs the dismiss listener set above.
        commonShareWindow.setOutsideTouchable(true);
        commonShareWindow.setFocusable(true);
        commonShareWindow.setAnimationStyle(R.style.take_photo_anim);
        commonShareWindow.update();

        commonShareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces ThirdUtil on every share from an Activity. The callbacks capture the bean passed
     * here, not the field, so a later setShareInfoBean does not change their messages.
     */
    private void initShareAction(final ShareInfoBean shareInfoBean) {
        // Stored before the Activity check, so onClick sees the new bean even when no ThirdUtil is
        // built.
        this.shareInfoBean = shareInfoBean;

        if (!(mContext instanceof Activity)) {
            return;
        }

        // Each share gets its own ThirdUtil with a callback bound to this bean.
        thirdUtil = new ThirdUtil((Activity) mContext, "");

        thirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onCancel() {

                // Posts ShareEvent code 130 at most once per 2000 ms; lastTime is shared with
                // onError and onSuccess.
                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Type 0 shows the default cancel text. Type 1 shows the bean's own text, or the
                // default when that text is empty. Any other type shows no toast.
                if (shareInfoBean.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_cancel);
                } else if (shareInfoBean.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(mContext, R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(mContext, shareInfoBean.getResultMsgCancel());
                    }
                }
            }

            @Override
            public void onError() {

                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Same rule as onCancel: 0 gives the default failure text, 1 gives the custom text
                // or the default, and other values stay silent.
                if (shareInfoBean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_fail);
                } else if (shareInfoBean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(mContext, R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(mContext, shareInfoBean.getResultMsgError());
                    }
                }
            }

            @Override
            public void onSuccess() {
                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Same 0/1/other rule, applied to the success text.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(mContext, R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(mContext, shareInfoBean.getResultMsgSuccess());
                    }
                }
            }
        });
    }

    /**
     * 检查分享内容
     */
    private void checkShareInfo() {
        // Toasts only the first missing item, checked in the order bean, title, URL. It returns
        // nothing, so callers pair it with isShareInfoComplete to decide whether to share.
        if (shareInfoBean == null) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_data));
            return;
        }

        if (TextUtils.isEmpty(shareInfoBean.getShareTitle())) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_title));
            return;
        }

        if (TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_url));
            return;
        }
    }

    /**
     * Same three conditions as checkShareInfo, without toasts. For example, a bean with a title
     * and an empty URL gives false after checkShareInfo has already shown the empty-URL toast.
     */
    private boolean isShareInfoComplete() {
        return shareInfoBean != null && !TextUtils.isEmpty(shareInfoBean.getShareTitle())
                && !TextUtils.isEmpty(shareInfoBean.getShareResourceUrl());
    }

    /**
     * 检查分享内容
     */
    private boolean checkShareImageInfo() {
        // Image mode requires only a non-empty thumbnail URL; a failure shows the generic
        // share-failed text.
        if (shareInfoBean == null) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_data));
            return false;
        }

        if (TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_fail));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Rows in commonShare and both playerToShare overloads land here directly; in
        // showShareDialog they arrive through requestHttpSuccess. Every branch that does not
        // return early ends in closeShareWindow.
        int id = v.getId();
        // WeChat friend. The install check returns before closeShareWindow, so the panel stays
        // open after the not-installed toast.
        if (id == R.id.ll_wechat) {
            // 微信好友
            if (!thirdUtil.isWeixinAppInstalled()) {
                ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_wechat));
                return;
            }

            // Link mode validates with toasts and shares only when the bean is complete. Image
            // mode sends the bean's bitmap, with first argument 0 in this friend branch and 1 in
            // the moments branch.
            if (!shareThirdImageBoolean) {
                checkShareInfo();

                if (isShareInfoComplete()) {
                    thirdUtil.shareWX(0, shareInfoBean);
                }
            } else {
                if (checkShareImageInfo()) {
                    thirdUtil.shareWXImage(0, shareInfoBean.getShareBitmap(), "", "");
                }
            }

            buryPoint("share_type_wx");

            if (shareListener != null) {
                // Platform numbers reported to ShareListener are 1 WeChat friend, 2 moments, 3 QQ,
                // 4 QZone and 5 Weibo. They differ from the string codes sent to
                // ClickRequestHttpListener.
                shareListener.onClickPlatform(1);
            }
        } else if (id == R.id.ll_pyq) {
            // 朋友圈
            if (!thirdUtil.isWeixinAppInstalled()) {
                ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_wechat));
                return;
            }

            if (!shareThirdImageBoolean) {
                checkShareInfo();

                if (isShareInfoComplete()) {
                    thirdUtil.shareWX(1, shareInfoBean);
                }
            } else {
                if (checkShareImageInfo()) {
                    thirdUtil.shareWXImage(1, shareInfoBean.getShareBitmap(), "", "");
                }
            }

            buryPoint("share_type_moments");

            if (shareListener != null) {
                shareListener.onClickPlatform(2);
            }
        } else if (id == R.id.ll_qq) {
            // QQ好友

            if (!shareThirdImageBoolean) {
                checkShareInfo();

                if (isShareInfoComplete()) {
                    thirdUtil.shareQQ(shareInfoBean);
                }
            } else {
                checkShareImageInfo();
            }

            buryPoint("share_type_qq");

            if (shareListener != null) {
                shareListener.onClickPlatform(3);
            }
        } else if (id == R.id.ll_qzone) {
            // QQ空间

            if (!shareThirdImageBoolean) {
                checkShareInfo();

                if (isShareInfoComplete()) {
                    thirdUtil.shareQZone(shareInfoBean);
                }
            } else {
                checkShareImageInfo();
            }

            buryPoint("share_type_qzone");

            if (shareListener != null) {
                shareListener.onClickPlatform(4);
            }
        } else if (id == R.id.ll_weibo) {    // 新浪微博
            // Weibo's install check uses the package name and applies only in link mode; image
            // mode goes straight to the image check.
            if (!shareThirdImageBoolean) {
                if (!isInstallApp(mContext, "com.sina.weibo")) {
                    ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_weibo));
                    return;
                }

                checkShareInfo();

                if (isShareInfoComplete()) {
                    thirdUtil.shareWeibo(shareInfoBean);
                }
            } else {
                if (checkShareImageInfo()) {
                    thirdUtil.shareWeiboImage(shareInfoBean);
                }
            }

            buryPoint("share_type_weibo");

            if (shareListener != null) {
                shareListener.onClickPlatform(5);
            }
        } else if (id == R.id.ll_copy_link) {
            //拷贝分享链接
            EventBus.getDefault().post(new ShareEvent(130, "", ""));
            // Copies the share URL as plain text. If no clipboard service is returned the copy is
            // skipped, but the copied toast still shows.
            if (shareInfoBean != null && !TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("mUrls", shareInfoBean.getShareResourceUrl());
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(mClipData);
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.webview_copy_url), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.share_empty_url), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_cancel) {
            if (onCancelListener != null) {
                onCancelListener.onCancel(v);
            }
        }

        // Closing the popup triggers its dismiss listener, which restores alpha and, in the
        // showShareDialog flow, may call cancel().
        closeShareWindow();
    }

    /**
     * 非播放页面分享 带有分享完成执行事件
     */
    public void commonToShare(Context context, ShareInfoBean bean,
                              final ClickRequestHttpListener clickRequestHttpListener,
                              Bundle mBundle) {
        // mBundle must be non-null; type, filmid and url are copied from it.
        this.type = mBundle.getString("type");
        this.filmid = mBundle.getString("filmid");
        this.url = mBundle.getString("url");
        this.shareListener = shareListener;
        this.mClickRequestHttpListener = clickRequestHttpListener;

        // Opens the request-first popup from showShareDialog instead of commonShare.
        showShareDialog(context, bean, clickRequestHttpListener);
    }


    /**
     * 通过第三方或链接分享
     */
    public void commonToShare(Context context, final ShareInfoBean bean, Boolean shareThirdImage) {
        // A null Boolean throws on unboxing. The flag persists on the singleton until another
        // entry point resets it.
        shareThirdImageBoolean = shareThirdImage;

        commonShare(context, bean, null);
    }

    /**
     * 非播放页面分享
     */
    public void commonToShare(Context context, final ShareInfoBean bean, Bundle mBundle) {
        // Resets the image mode that the Boolean overload may have left on.
        shareThirdImageBoolean = false;
        this.type = mBundle.getString("type");
        this.filmid = mBundle.getString("filmid");
        this.url = mBundle.getString("url");

        commonShare(context, bean, null);
    }

    /**
     * 非播放页面分享
     */
    public void commonToShare(Context context, final ShareInfoBean bean, Bundle mBundle,
                              ShareListener shareListener) {
        shareThirdImageBoolean = false;
        this.type = mBundle.getString("type");
        this.filmid = mBundle.getString("filmid");
        this.url = mBundle.getString("url");
        // The listener persists on the singleton and receives platform numbers from later panels
        // too, until it is replaced.
        this.shareListener = shareListener;
        commonShare(context, bean, null);
    }

    /**
     * 非播放器里面的分享 提供关闭回调
     */
    public void commonToShare(Context context, final ShareInfoBean bean, ShareDialogOnDismissListener mOnDismissListener) {
        // Passing the listener means commonShare skips its own alpha-restoring dismiss animation.
        shareThirdImageBoolean = false;
        commonShare(context, bean, mOnDismissListener);
    }

    /**
     * 播放页面分享
     */
    public void playerToShare(Context context, final ShareInfoBean bean, OnCancelListener onCancelListener) {
        // Unlike commonShare there is no Activity check here. The dialog is built for any context,
        // though initShareAction then leaves ThirdUtil as it was.
        shareThirdImageBoolean = false;
        this.mContext = context;
        this.onCancelListener = onCancelListener;

        initShareAction(bean);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_player, null);

        // Only this sub-layout becomes the dialog content. The five platform rows and cancel found
        // below all route to onClick; no copy-link row is wired.
        RelativeLayout left_share_layout = (RelativeLayout) contentView.findViewById(R.id.rl_share);

        LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);

        LinearLayout ll_pyq = (LinearLayout) contentView.findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);

        LinearLayout ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);

        LinearLayout ll_qzone = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
        ll_qzone.setOnClickListener(this);

        LinearLayout ll_weibo = (LinearLayout) contentView.findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(this);

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        playerShareWindow = new Dialog(context, R.style.MyDialogStyle);
        // Back closes the dialog but touches outside it do not, so a row tap or back is the way
        // out.
        playerShareWindow.setCancelable(true);
        playerShareWindow.setCanceledOnTouchOutside(false);

        Window dlgwin = playerShareWindow.getWindow();
        // Hides the navigation bar for the dialog window, which is then sized to fill the screen,
        // centered and left opaque.
        dlgwin.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        playerShareWindow.setContentView(left_share_layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置窗口的属性
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f; // 透明度
        dlgwin.setGravity(Gravity.CENTER);
        dlgwin.setAttributes(lp);
        playerShareWindow.show();
    }

    /**
     * 视频播放页 分享控件+自定义布局
     */
    public void playerToShare(Context context, final View contentView, final ShareInfoBean bean, OnCancelListener onCancelListener) {
        shareThirdImageBoolean = false;
        this.mContext = context;
        this.onCancelListener = onCancelListener;
        // Kept so that closeShareWindow can hide this view after any row tap.
        this.shareView = contentView;

        initShareAction(bean);

        // contentView must contain all five row ids and btn_cancel; a missing id makes
        // findViewById return null and the listener call throw.
        LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);

        LinearLayout ll_pyq = (LinearLayout) contentView.findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);

        LinearLayout ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);

        LinearLayout ll_qzone = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
        ll_qzone.setOnClickListener(this);

        LinearLayout ll_weibo = (LinearLayout) contentView.findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(this);

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Shown only after all listeners are attached.
        shareView.setVisibility(View.VISIBLE);
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hands the intent to the current ThirdUtil; it is ignored when none has been built yet.
     */
    public void onNewIntent(Intent intent) {
        if (thirdUtil != null) {
            thirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Lets a caller run a request before sharing. onRequestHttp receives the tapped row and a
     * code: "0" friend, "3" moments, "2" QQ, "4" QZone, "1" Weibo, "5" copy link. cancel runs when
     * the popup closes without requestHttpSuccess.
     */
    public interface ClickRequestHttpListener {
        void onRequestHttp(View v, String code);

        void cancel();
    }

    public ClickRequestHttpListener mClickRequestHttpListener;

    /**
     * Set by requestHttpSuccess and reset by each showShareDialog; the dismiss listener calls
     * cancel() only while it is false.
     */
    private boolean requestHttpHandled = false;

    /**
     * 显示分享弹窗  分享控件+自定义布局
     */
    public void showShareDialog(final Context context, final ShareInfoBean shareInfoBean, final ClickRequestHttpListener clickRequestHttpListener) {
        // Image mode is forced off, so the copy-link row below is always visible in this popup.
        shareThirdImageBoolean = false;
        requestHttpHandled = false;
        this.mContext = context;
        initShareAction(shareInfoBean);

        if (context == null || !(context instanceof Activity)) {
            return;
        }

        final Window window = ((Activity) context).getWindow();

        commonShareWindow = new PopupWindow();

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_common, null);

        LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);

        LinearLayout ll_pyq = (LinearLayout) contentView.findViewById(R.id.ll_pyq);

        LinearLayout ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);

        LinearLayout ll_qzone = (LinearLayout) contentView.findViewById(R.id.ll_qzone);

        LinearLayout ll_weibo = (LinearLayout) contentView.findViewById(R.id.ll_weibo);

        LinearLayout ll_copy_link = (LinearLayout) contentView.findViewById(R.id.ll_copy_link);

        // 通过第三方分享图片，隐藏分享链接
        if (shareThirdImageBoolean) {
            ll_copy_link.setVisibility(View.GONE);
        } else {
            ll_copy_link.setVisibility(View.VISIBLE);
        }

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        // Without a listener only the cancel button is wired, so platform rows do nothing in this
        // popup.
        if (clickRequestHttpListener != null) {
            ll_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "0");
                }
            });

            ll_pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "3");
                }
            });

            ll_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "2");
                }
            });

            ll_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "4");
                }
            });

            ll_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "1");
                }
            });

            ll_copy_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRequestHttpListener.onRequestHttp(v, "5");
                }
            });
        }

        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = (float) animator.getAnimatedValue();
            window.setAttributes(attributes);
        });
        animator.start();


        // Unlike commonShare, this listener is always installed. Trace: a WeChat tap calls
        // onRequestHttp(v, "0"), the caller calls requestHttpSuccess(v), the flag becomes true,
        // onClick shares and closes, and this listener skips cancel(). Tapping cancel or outside
        // leaves the flag false, so cancel() runs.
        commonShareWindow.setOnDismissListener(() -> {
            ValueAnimator animator2 = ValueAnimator.ofFloat(0.5f, 1f);
            animator2.setDuration(200);
            animator2.addUpdateListener(a -> {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = (float) animator2.getAnimatedValue();
                window.setAttributes(attributes);
            });
            animator2.start();
            if (!requestHttpHandled && clickRequestHttpListener != null) {
                clickRequestHttpListener.cancel();
            }
        });

        commonShareWindow.setContentView(contentView);
        commonShareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        commonShareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        commonShareWindow.setOutsideTouchable(true);
        commonShareWindow.setFocusable(true);
        commonShareWindow.setAnimationStyle(R.style.take_photo_anim);
        commonShareWindow.update();

        commonShareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 依据第三方应用的包名，判断应用是否存在
     *
     * @param packageName
     */
    public static boolean isInstallApp(Context mContext, String packageName) {

        // getPackageInfo throws NameNotFoundException for an absent package; the catch turns that
        // into false. Flags 0 ask for no extra package details.
        final PackageManager packageManager = mContext.getPackageManager();
        // 获取指定包名的包信息
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public ShareInfoBean getShareInfoBean() {
        return shareInfoBean;
    }

    /**
     * onClick reads this at tap time, so replacing the bean while a panel is open changes what the
     * next row sends.
     */
    public void setShareInfoBean(ShareInfoBean infoBean) {
        this.shareInfoBean = infoBean;
    }

    /**
     * 打点
     *
     * @param shareType
     */
    private void buryPoint(String shareType) {

    }

    /**
     * Told of the cancel-button tap; only the playerToShare overloads set it.
     */
    public interface OnCancelListener {
        void onCancel(View view);
    }

    /**
     * Receives the platform number 1 to 5 after a platform row is handled, even when validation
     * stopped the share, but not when an install check returned early.
     */
    public interface ShareListener {
        /**
         * 点击了哪个分享平台
         */
        void onClickPlatform(int clickNumber);
    }

    /**
     * Expects the tapped row view; null is ignored. The flag is set before onClick because onClick
     * closes the popup and the dismiss listener reads the flag to decide on cancel().
     */
    public void requestHttpSuccess(View v) {
        if (v == null) {
            return;
        }
        requestHttpHandled = true;
        getInstance().onClick(v);
    }
}
