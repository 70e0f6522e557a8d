/*
 * Shows a bottom-anchored panel that either sends a prepared share through ThirdUtil or saves the
 * share's bitmap through DeviceUtils2 after a storage permission request. The host calls
 * initThirdUtil with the ShareInfoBean, then showWithGame. The first show runs onCreate, which
 * inflates the layout, stretches the window across the bottom, binds the three buttons and creates
 * the PermissionHelper. In imageShareMode, the default, the chat button sends the bean's bitmap as
 * an image; otherwise it sends the bean as a regular share. ThirdUtil's result callbacks show
 * configurable toasts and post a throttled ShareEvent, and dismissal passes dismissResult to the
 * optional DismissCallback.
 */
package wo.game.zhui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;

import org.greenrobot.eventbus.EventBus;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.util.DeviceUtils2;
import wo.game.zhui.util.PermissionHelper;
import wo.game.zhui.util.ToastUtils2;

public class TranspondDialog extends AppCompatDialog implements View.OnClickListener {

    public DismissListener dismissListener;
    public ShareClickListener selectListener;
    public DismissCallback dismissCallback;
    /**
     * Notified first on every successful share, before the event and the toast.
     */
    public ShareSuccessCallback shareSuccessListener;
    public View wxButton;
    public View saveButton;
    public View cancelButton;
    public String gameId;
    /**
     * Null until initThirdUtil runs; shareToWechat returns early while it is null.
     */
    public ThirdUtil thirdUtil = null;
    public ShareInfoBean shareInfo;
    /**
     * Time in ms of the last posted ShareEvent, shared by the success, error and cancel callbacks;
     * starting at 0 lets the first one always post.
     */
    public long lastShareTime = 0;

    public boolean initialized = false;
    public GameInfo gameInfo;
    public Context context;
    /**
     * Defaults to true: the chat button then sends getShareBitmap as an image, and shareToMoments
     * sends nothing.
     */
    public boolean imageShareMode = true;
    /**
     * Passed unchanged to DismissCallback on dismissal; 0 unless setDismissResult is called.
     */
    public int dismissResult;
    /**
     * Created in onCreate, so saving works only after the dialog has been shown; the save button
     * can be reached only then.
     */
    public PermissionHelper permissionHelper;

    public TranspondDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is reported before sharing, so it is recorded even when the
        // installed check stops the share.
        if (v == wxButton) {
            reportShare("wechat");
            shareToWechat();
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == saveButton) {
            saveImageToAlbum();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transpond);
        setCanceledOnTouchOutside(true);
        applyWindowLayout();
        bindViews();

        permissionHelper = new PermissionHelper();
    }

    /**
     * Only warns through a toast; shareToWechat's own null check of shareInfo decides whether the
     * plain share goes ahead.
     */
    private void checkShareData() {
        if (shareInfo == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
        } else if (TextUtils.isEmpty(shareInfo.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
        }
    }

    /**
     * Returns true only when shareInfo exists and has a non-empty thumbnail URL, and otherwise
     * toasts the reason; the image sent afterwards is getShareBitmap, with the URL serving only as
     * this gate.
     */
    private boolean checkImageShareData() {
        if (shareInfo == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
        } else if (TextUtils.isEmpty(shareInfo.getShareThumImgUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_fail));
        } else {
            return true;
        }
        return false;
    }

    private void bindViews() {
        wxButton = findViewById(R.id.dialog_transpond_wx);
        saveButton = findViewById(R.id.dialog_transpond_save);
        cancelButton = findViewById(R.id.shareport_cancel);

        wxButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Reads dismissCallback and dismissResult when dismissal happens, so values set after
        // onCreate still apply.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null)
                    dismissCallback.onDismissResult(dismissResult);
            }
        });
    }

    private void saveImageToAlbum() {
        String [] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Casts context to Activity; only the onGranted branch acts, and the denied and rationale
        // callbacks do nothing.
        permissionHelper.requestPermissions((Activity) context, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The confirmation toast appears only when shareInfo exists and saveBitmap reports
                // success.
                if (shareInfo != null && DeviceUtils2.saveBitmap(context, shareInfo.getShareBitmap())) {
                    ToastUtils2.showToast("\u5df2\u4fdd\u5b58\u5230\u7cfb\u7edf\u76f8\u518c");
                }
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onRationale() {
            }
        });
    }

    public void showWithGame(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // show() runs onCreate on the first call; bindGameInfo here only records gameId, which
        // reportShare reads on the next click.
        super.show();
        bindGameInfo(gameInfo);
    }

    /**
     *  微信分享
     */
    public void shareToWechat() {
        if(null == thirdUtil) return;
        if(!thirdUtil.isWeixinAppInstalled()){

            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        // Plain mode warns about missing data and shares the bean with 0 as the first argument if
        // it is present. Image mode sends the bitmap with empty strings for the last two
        // arguments, and only when checkImageShareData passes.
        if (imageShareMode == false) {
            checkShareData();
            if (null != shareInfo) {
                thirdUtil.shareWX(0, shareInfo);
            }
        } else {
            if(checkImageShareData())
                thirdUtil.shareWXImage(0, shareInfo.getShareBitmap(), "", "");
        }

        // Called whenever the installed check passes, whether or not anything was sent.
        if (selectListener != null)
            selectListener.onShareChannel(1);
    }

    /**
     *  微信朋友圈分享
     */
    public void shareToMoments() {

        if(!thirdUtil.isWeixinAppInstalled()){
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        // In image mode this method sends nothing, but it still reports channel 2 below.
        if (imageShareMode == false) {
            checkShareData();
            if(null != shareInfo){
                thirdUtil.shareWX(1,shareInfo);
            }
        }
        if (selectListener != null)
            selectListener.onShareChannel(2);

    }

    private void reportShare(String shareType) {
        // Sends the fixed category "game" and value 1, with the share type and the gameId set by
        // bindGameInfo.
        GamePointUtils.getInstance().reportEvent("game", 1, shareType, gameId);
    }

    public void setSelectListener(ShareClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * The width is always MATCH_PARENT here, and zero decor padding lets the panel reach both
     * screen edges.
     */
    public TranspondDialog applyWindowLayout() {
        Window window = getWindow();
        if(window != null) {
            // fullscreen layout
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public void setDismissResult(int dismissResult) {
        this.dismissResult = dismissResult;
    }

    public void bindGameInfo(GameInfo gameInfo) {
        this.gameId = gameInfo.getGameId();
    }

    public void initThirdUtil(ShareInfoBean bean) {
        shareInfo = bean;
        // Casts context to Activity, so the dialog must be built with an Activity or this throws
        // ClassCastException.
        thirdUtil = new ThirdUtil((Activity) context, GamePlugGlobl.getWxId());
        thirdUtil.registerShareCallBack(new ThirdShareCallback() {

            @Override
            public void onSuccess() {
                if(shareSuccessListener != null){
                    shareSuccessListener.onShareSuccess();
                }
                // Posts at most one ShareEvent per 2000 ms across all three callbacks. For
                // example, a post at 10000 ms blocks a callback at 11500 ms, while one at 12001 ms
                // posts again.
                if (System.currentTimeMillis() - lastShareTime > 2000) {
                    lastShareTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Type 0 shows the default success text; type 1 shows the bean's custom text,
                // falling back to the default when it is empty; other types show nothing.
                if (bean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_success);
                } else if (bean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(bean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(),bean.getResultMsgSuccess());
                    }
                }
            }

            @Override
            public void onError() {
                if (System.currentTimeMillis() - lastShareTime > 2000) {
                    lastShareTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Same rule for failures: 0 gives the default text, 1 gives the custom text or the
                // default, and other values give no toast.
                if (bean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_fail);
                } else if (bean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(bean.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(getContext(),bean.getResultMsgError());
                    }
                }

            }

            @Override
            public void onCancel() {
                if (System.currentTimeMillis() - lastShareTime > 2000) {
                    lastShareTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Same 0/1 rule, using the cancel texts.
                if(bean.getResuleMsgCancelType() == 0){
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_cancel);

                }else if(bean.getResuleMsgCancelType() == 1){
                    if(TextUtils.isEmpty(bean.getResultMsgCancel())){
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_cancel);
                    }else{
                        ShareToastUtil.showToast(getContext(),bean.getResultMsgCancel());
                    }
                }
            }
        });

    }

    /**
     * The host activity must forward its onNewIntent calls here; nothing happens before
     * initThirdUtil.
     */
    public void onNewIntent(Intent intent) {
        if (thirdUtil != null) {
            thirdUtil.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface ShareClickListener {
        void onShareChannel(int channel);
    }

    public interface DismissListener {
        void onDismissed(int result);
    }

    public interface DismissCallback {
        void onDismissResult(int result);
    }
    public interface ShareSuccessCallback {
        void onShareSuccess();
    }
}
