/*
 * A landscape share panel that slides in and out by animating translationX between mMenuWidth and
 * 0. Tapping a platform item does one of two things: if the send-ticket check is visible and
 * ticked, it passes an index to OnShareItemListener; otherwise it hides the panel and runs that
 * platform's share through the one-shot CallBackInner when the hide animation ends. The shares use
 * a ThirdUtil built in initShareAction, so that method must run first. It also sets up the result
 * toasts and a throttled ShareEvent post. shareThirdImageBoolean switches wx, circle, wb and qzone
 * between link sharing and image sharing.
 */
package com.pribenix.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;

import org.greenrobot.eventbus.EventBus;

public class ShareLand extends RelativeLayout implements View.OnClickListener {
    /**
     * The backdrop view; a tap on it only hides the panel.
     */
    public View mParent;
    public OnShareItemListener mListener;
    public CheckBox mCheck;
    public View mItemLayout;
    public View mWechat;//微信好友
    public View mQQ;//QQ
    public View mWb;//微博
    public View mWechatCircle;//朋友圈
    public View mQzone;//qq空间
    public View mCopy;//复制
    public View mReport;//举报

    public ThirdUtil mThirdUtil = null;
    public ShareInfoBean mShareInfoBean;
    /**
     * Panel width in pixels from share_menu_land_w. The panel is hidden when translationX equals
     * this value and fully shown at 0.
     */
    public int mMenuWidth;

    /**
     * Receives 0 for WeChat, 1 for QQ, 2 for Weibo, 3 for circle, 4 for QZone and 5 for copy, and
     * only while isCheck() is true.
     */
    public interface OnShareItemListener {
        void shareItemClick(int id);
    }

    /**
     * Called after the hide animation when the report item is tapped, whatever the check state.
     */
    public interface Callback {
        void showReport();
    }

    public ValueAnimator mShareAnima;
    public Callback mCallback;
    /**
     * Receives a platform code after a share attempt: 1 for wx, 2 for circle, 4 for qzone and 5
     * for wb. These codes differ from the OnShareItemListener indexes.
     */
    public ShareUtil.ShareListener shareListener;

    public void setAnimaCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void showAnima() {

        initAnima(true);
        mShareAnima.start();
    }

    public void hideAnima() {
        initAnima(false);
        mShareAnima.start();
    }

    /**
     * The callback runs once, when this hide animation ends, and is then cleared. Plain
     * hideAnima() leaves any pending callback in place.
     */
    public void hideAnima(CallBackInner callBackInner) {
        this.mCallBackInner = callBackInner;
        hideAnima();
    }

    private void initAnima(final boolean isShow) {
        // Listeners are removed before cancel(). Otherwise cancelling a running hide would still
        // fire its end listener, which would set GONE or run mCallBackInner during the new
        // animation.
        if (mShareAnima != null) {
            mShareAnima.removeAllListeners();
            mShareAnima.cancel();
        }
        if (isShow) {
            // For example, with mMenuWidth of 300 px, showing moves translationX from 300 to 0
            // over 150 ms, and hiding moves it back from 0 to 300.
            mShareAnima = ValueAnimator.ofFloat(mMenuWidth, 0);
        } else {
            mShareAnima = ValueAnimator.ofFloat(0, mMenuWidth);
        }
        mShareAnima.setDuration(150);
        mShareAnima.setInterpolator(new LinearInterpolator());

        mShareAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationX((float) animation.getAnimatedValue());
            }
        });

        mShareAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator, boolean isReverse) {
                if (isShow) {
                    // The view becomes visible at the start, so the slide-in can be seen. Hiding
                    // waits for the end instead.
                    setVisibility(VISIBLE);

                }
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (!isShow) {
                    // GONE is set only after the slide-out finishes, and only then does the
                    // pending share or report action run.
                    setVisibility(GONE);
                    if (mCallBackInner != null) {
                        mCallBackInner.onClose();
                        mCallBackInner = null;
                    }

                }
            }
        });

    }

    public ShareLand(Context context) {
        this(context, null);
    }


    public ShareLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read once, in pixels, so both animation directions use the same offset.
        mMenuWidth = getResources().getDimensionPixelOffset(R.dimen.share_menu_land_w);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mParent = findViewById(R.id.parent);
        mCheck = (CheckBox) findViewById(R.id.check);

        mItemLayout = findViewById(R.id.itemlayout);
        mWechat = findViewById(R.id.ll_wechat);
        mQQ = findViewById(R.id.ll_qq);
        mWb = findViewById(R.id.ll_weibo);
        mWechatCircle = findViewById(R.id.ll_pyq);
        mQzone = findViewById(R.id.ll_qzone);
        mCopy = findViewById(R.id.ll_copy);
        mReport = findViewById(R.id.report);


        mParent.setOnClickListener(this);

        // mItemLayout matches no branch in onClick. Giving it a listener only makes it clickable,
        // so its taps are consumed there.
        mItemLayout.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mWechatCircle.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mReport.setOnClickListener(this);
    }

    public void setOnShareItemListener(OnShareItemListener listener) {
        this.mListener = listener;
    }

    public void showSendTicketCheck() {
        mCheck.setVisibility(VISIBLE);
    }

    public void hideSendTicketCheck() {
        mCheck.setVisibility(GONE);
    }

    public boolean isCheck() {
        // Both conditions are needed: a box that is ticked but hidden must not send clicks down
        // the listener path.
        return mCheck.isChecked() && mCheck.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onFinishInflate. Every platform
        // branch checks isCheck() first and, if it is true, skips both the animation and the
        // share.
        if (mParent == v) {
            hideAnima();
        } else if (mWechat == v) {//微信好友
            if (isCheck()) {
                shareItemClick(0);
            } else {
                hideAnima(() -> wx());
            }
        } else if (mQQ == v) {//QQ
            if (isCheck()) {
                shareItemClick(1);
            } else {
                hideAnima(() -> {

                });
            }
        } else if (mWb == v) {//微博
            if (isCheck()) {
                shareItemClick(2);
            } else {
                hideAnima(() -> wb());
            }
        } else if (mWechatCircle == v) {//朋友圈
            if (isCheck()) {
                shareItemClick(3);
            } else {
                hideAnima(() -> circle());
            }
        } else if (mQzone == v) {//qq空间
            if (isCheck()) {
                shareItemClick(4);
            } else {
                hideAnima(() -> qzone());
            }
        } else if (mCopy == v) {//复制
            if (isCheck()) {
                shareItemClick(5);
            } else {
                hideAnima(() -> copy());
            }
        } else if (mReport == v) {//举报
            // Report ignores the check state and always closes the panel before calling mCallback.
            hideAnima(() -> {
                if (mCallback != null) {
                    mCallback.showReport();
                }
            });
        }
    }

    public void shareItemClick(int id) {
        if (mListener != null) {
            mListener.shareItemClick(id);
        }
    }

    /**
     * Hides the panel immediately, with no animation. It neither cancels mShareAnima nor runs
     * mCallBackInner.
     */
    public void hide() {
        setVisibility(GONE);
    }


    public CallBackInner mCallBackInner;

    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Forwards the intent only after initShareAction has created mThirdUtil; before that the call
     * is ignored.
     */
    public void onNewIntent(Intent intent) {
        if (mThirdUtil != null) {
            mThirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Unlike the other share methods, this one returns quietly when initShareAction has not run
     * yet.
     */
    public void wx() {
        if (mThirdUtil == null)
            return;
        //判断微信是否安装
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_wechat));
            return;
        }

        // On the link path, checkShareInfo only shows toasts. The share still proceeds whenever
        // the bean is non-null, even with an empty title or URL.
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null)
                mThirdUtil.shareWX(0, mShareInfoBean);
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWXImage(0, mShareInfoBean.getShareBitmap(), "", "");
            }
        }
        // Reached after either path, whether or not a share call was made, as long as WeChat is
        // installed.
        if (shareListener != null) {
            shareListener.onClickPlatform(1);
        }
    }

    /**
     * Same flow as wx but with scene 1 instead of 0. There is no null check on mThirdUtil, so
     * initShareAction must have run.
     */
    public void circle() {
        //判断微信是否安装
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_wechat));
            return;
        }

        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null)
                mThirdUtil.shareWX(1, mShareInfoBean);
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWXImage(1, mShareInfoBean.getShareBitmap(), "", "");
            }
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(2);
        }

    }

    /**
     * Weibo installation is checked only on the link path; the image path goes straight to the
     * bitmap check.
     */
    public void wb() {
        if (!shareThirdImageBoolean) {
            boolean canDo = ShareUtil.isInstallApp(getContext(), "com.sina.weibo");
            if (!canDo) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_weibo));
                return;
            }
            checkShareInfo();
            if (mShareInfoBean != null)
                mThirdUtil.shareWeibo(mShareInfoBean);
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWeiboImage(mShareInfoBean);
            }
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(5);
        }

    }

    public void qzone() {
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null)
                mThirdUtil.shareQZone(mShareInfoBean);
        } else {
            checkShareImageInfo();
        }

        if (shareListener != null) {
            shareListener.onClickPlatform(4);
        }

    }

    /**
     * Needs a non-empty share URL. It copies that URL as plain text with the label "mUrls" and
     * confirms with a long toast.
     */
    public void copy() {
        if (mShareInfoBean == null || TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_empty_url), Toast.LENGTH_LONG).show();
            return;
        }


        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.webview_copy_url), Toast.LENGTH_LONG).show();

    }

    /**
     * The view's context must be an Activity, or the cast throws. Each call replaces mThirdUtil
     * and registers a callback tied to this call's bean.
     */
    public void initShareAction(ShareInfoBean shareInfoBean) {
        this.mShareInfoBean = shareInfoBean;
        mThirdUtil = new ThirdUtil((Activity) getContext(), "");

        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                // Result events are posted at most once per 2000 ms, across success, error and
                // cancel. For example, a success at t=10000 posts and sets lastTime; an error at
                // t=11500 gives 1500, which is not over 2000, so only its toast shows.
                if (System.currentTimeMillis() - lastTime > 2000){
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "",""));
                }

                // Type 0 shows the default text. Type 1 shows the bean's own message, or the
                // default if that message is empty. Any other type shows no toast.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(), R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgSuccess());
                    }
                }

            }

            @Override
            public void onError() {
                if (System.currentTimeMillis() - lastTime > 2000){
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "",""));
                }
                if (shareInfoBean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(getContext(), R.string.share_fail);
                } else if (shareInfoBean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgError());
                    }
                }

            }

            @Override
            public void onCancel() {
                if (System.currentTimeMillis() - lastTime > 2000){
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "",""));
                }
                if (shareInfoBean.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(getContext(), R.string.share_cancel);
                } else if (shareInfoBean.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgCancel());
                    }
                }

            }
        });

    }
    /**
     * Time of the last posted ShareEvent in milliseconds. It is shared by all three result
     * callbacks for the 2000 ms throttle.
     */
    public long lastTime = 0;

    /**
     * A one-shot action stored by hideAnima and run when the slide-out ends.
     */
    public interface CallBackInner {
        void onClose();
    }

    public ThirdUtil getThirdUtil() {
        return mThirdUtil;
    }

    //第三方分享图片
    public boolean shareThirdImageBoolean = false;

    /**
     * Guards the image paths. It returns false with a toast when the bean is null or has no
     * thumbnail URL. wx and circle still send getShareBitmap, not the URL.
     */
    private boolean checkShareImageInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_fail));
            return false;
        }

        return true;
    }

    /**
     * Stops at the first missing item (bean, then title, then URL) and shows one toast. It reports
     * nothing back, so callers check the bean themselves.
     */
    private void checkShareInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_data));
            return;
        }

        if (TextUtils.isEmpty(mShareInfoBean.getShareTitle())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_title));
            return;
        }

        if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_url));
        }
    }
    /**
     * Appends to the current URL each time it is called, so calling it twice with "X" turns
     * "…id=1" into "…id=1XX". An empty or missing URL is left unchanged.
     */
    public void appendGiveCode(String giveCode) {
        if (this.mShareInfoBean == null){
            return;
        }
        String url = mShareInfoBean.getShareResourceUrl();
        if (!TextUtils.isEmpty(url)){
            mShareInfoBean.setShareResourceUrl(url + giveCode);
        }

    }
}
