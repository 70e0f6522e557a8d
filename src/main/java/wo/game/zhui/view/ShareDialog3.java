/*
 * Shows a bottom-anchored share panel with a game's icon, name and slogan, and sends a prepared
 * ShareInfoBean through ThirdUtil to a chat target or a moments target. The host must call
 * initThirdUtil with the share data before the share buttons can send anything, then showWithGame
 * to display the dialog. The first show runs onCreate, which inflates the layout, sizes the window
 * and binds the views that bindGameInfo then fills. A button click first reports an analytics
 * event and then shares. ThirdUtil's result callbacks show toasts and post a throttled ShareEvent,
 * and dismissal hands dismissResult to the optional DismissCallback.
 */
package wo.game.zhui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.utils.DeviceUtils;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.model.GameInfo;

public class ShareDialog3 extends AppCompatDialog implements View.OnClickListener {
    public Context context;
    public DismissListener dismissListener;
    public ShareClickListener selectListener;
    public DismissCallback dismissCallback;
    public View rootView;
    public View wxButton;
    public View wxCircleButton;
    public View cancelButton;
    public CircleImageView gameIconView;
    public TextView gameTitleView;
    public TextView gameSubTitleView;
    /**
     * Read only by getDialogWidth during onCreate, so it must be set before the first show to have
     * any effect.
     */
    public boolean fullWidth = true;
    /**
     * Passed unchanged to DismissCallback when the dialog is dismissed; it stays 0 unless
     * setDismissResult is called.
     */
    public int dismissResult;
    /**
     * Filled by bindGameInfo; until then reportShare sends a null game id.
     */
    public String gameId;
    /**
     * Null until initThirdUtil runs; shareToWechat returns early while it is null.
     */
    public ThirdUtil thirdUtil = null;
    public ShareSuccessListener shareSuccessListener;
    public boolean shareDisabled = false;
    public ShareInfoBean shareInfo;
    /**
     * Time in ms of the last posted ShareEvent, shared by all three result callbacks; because it
     * starts at 0, the first callback always posts.
     */
    public long lastShareTime = 0;

    public boolean initialized = false;
    public GameInfo gameInfo;

    public ShareDialog3(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    public ShareDialog3(Context context, View rootView) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Width in pixels for the window: the display width when fullWidth is true, otherwise the
     * display height.
     */
    private int getDialogWidth() {
        if (fullWidth) {
            return DeviceUtils.getDisplayMetrics(getContext()).widthPixels;
        } else {
            return DeviceUtils.getDisplayMetrics(getContext()).heightPixels;
        }
    }
    private void bindViews() {
        wxButton = findViewById(R.id.wx);
        wxCircleButton = findViewById(R.id.wx_circle);
        cancelButton = findViewById(R.id.shareport_cancel);

        gameIconView = (CircleImageView) findViewById(R.id.share_game_iv);
        gameTitleView = (TextView) findViewById(R.id.share_game_title);
        gameSubTitleView = (TextView) findViewById(R.id.share_game_sub_title);

        wxButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Registered inside onCreate, so it is wired only once the dialog has been shown; it reads
        // dismissCallback and dismissResult at dismiss time, so setting them later still takes
        // effect.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null)
                    dismissCallback.onDismissResult(dismissResult);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == wxButton) {
            // The analytics event is sent before sharing, so it is recorded even when the
            // installed-app check stops the share.
            reportShare("wechat");
            shareToWechat();
        } else if (v == wxCircleButton) {
            reportShare("wechatCircle");
            shareToMoments();
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shareport);
        setCanceledOnTouchOutside(true);
        // Window sizing runs after setContentView and before bindViews, and uses fullWidth as it
        // is at this moment.
        applyWindowLayout();
        bindViews();
    }

    /**
     * Only shows a toast for missing data or an empty resource URL and returns nothing, so callers
     * rely on their own null check of shareInfo to decide whether to share.
     */
    private void checkShareData() {
        if (shareInfo == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
        }else if (TextUtils.isEmpty(shareInfo.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
        }
    }
    public void showWithGame(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        // show() runs onCreate on its first call, which binds the views; bindGameInfo must come
        // after it, or the icon and title views would still be null.
        super.show();
        bindGameInfo(gameInfo);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareDialog3 applyWindowLayout() {
        Window window = getWindow();
        if(window != null) {
            // fullscreen layout
            window.getDecorView().setPadding(0, 0, 0, 0);

            // Width comes from getDialogWidth and height wraps the content; bottom gravity keeps
            // the panel on the screen's lower edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getDialogWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public void setDismissResult(int dismissResult) {
        this.dismissResult = dismissResult;
    }

    /**
     *  微信朋友圈分享
     */
    public void shareToMoments() {

        if(!thirdUtil.isWeixinAppInstalled()){
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        // With shareDisabled set nothing is sent, but the selection listener below is still told
        // channel 2.
        if (shareDisabled == false) {
            checkShareData();
            if(null != shareInfo){
                // Passes 1 as the first argument; shareToWechat makes the same call with 0.
                thirdUtil.shareWX(1,shareInfo);
            }
        }
        // Fires whenever the installed check passes, even if shareInfo was null and nothing was
        // sent.
        if (selectListener != null)
            selectListener.onShareChannel(2);

    }

    /**
     *  微信分享
     */
    public void shareToWechat() {
        // Returns silently before initThirdUtil, and in that case the selection listener is not
        // called.
        if(null == thirdUtil) return;
        if(!thirdUtil.isWeixinAppInstalled()){

            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }

        if (shareDisabled == false) {
            checkShareData();
            if(null != shareInfo){
                thirdUtil.shareWX(0,shareInfo);
            }
        }
        if (selectListener != null)
            selectListener.onShareChannel(1);

    }

    private void reportShare(String shareType) {
        // Sends the fixed category "game" and value 1, with the share type and the current gameId.
        GamePointUtils.getInstance().reportEvent("game", 1, shareType, gameId);
    }

    public void setSelectListener(ShareClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void bindGameInfo(GameInfo gameInfo) {
        // Uses the views bound in onCreate, so call it only after the dialog has been shown, as
        // showWithGame does.
        this.gameId = gameInfo.getGameId();
        loadIcon(gameIconView, gameInfo.getGameIconUrl());
        gameTitleView.setText(gameInfo.getGameName());
        gameSubTitleView.setText(gameInfo.getGameSlogan());
    }

    private void loadIcon(ImageView iconImageView, String iconUrl) {
        // The default game icon is shown both while the image loads and when the load fails.
        RequestOptions opts = new RequestOptions()
                .placeholder(R.drawable.def_game_icon)
                .error(R.drawable.def_game_icon);
        Glide.with(context).load(iconUrl)
                .apply(opts)
                .into(iconImageView);
    }

    public void initThirdUtil(ShareInfoBean bean) {
        shareInfo = bean;
        // Casts context to Activity, so the dialog must have been built with an Activity or this
        // throws ClassCastException.
        thirdUtil = new ThirdUtil((Activity) context,GamePlugGlobl.getWxId());
        // The callback reads its toast settings from bean as captured here; calling initThirdUtil
        // again creates a new ThirdUtil with a new callback.
        thirdUtil.registerShareCallBack(new ThirdShareCallback() {

            @Override
            public void onSuccess() {
                if(shareSuccessListener != null){
                    shareSuccessListener.onShareSuccess();
                }
                // Posts at most one ShareEvent per 2000 ms across success, error and cancel. For
                // example, a success at 10000 ms posts, an error at 11500 ms (1500 ms later) does
                // not, and one at 12001 ms does.
                if (System.currentTimeMillis() - lastShareTime > 2000) {
                    lastShareTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Type 0 shows the default success text; type 1 shows the bean's custom text, or
                // the default when that text is empty; any other type shows no toast.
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
                // Same choice as on success: 0 gives the default failure text, 1 gives the custom
                // text with the default as fallback, and other values give no toast.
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
                // Same 0/1 rule as for success and error, using the cancel texts.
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

    public interface ShareClickListener {
        void onShareChannel(int channel);
    }

    public interface DismissListener {
        void onDismissed(int result);
    }

    public interface DismissCallback {
        void onDismissResult(int result);
    }

    public interface ShareSuccessListener {
        void onShareSuccess();
    }

    /**
     * A Dialog has no onNewIntent of its own, so the host activity must pass its intents here;
     * they are ignored before initThirdUtil.
     */
    public void onNewIntent(Intent intent) {
        if (thirdUtil != null) {
            thirdUtil.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
