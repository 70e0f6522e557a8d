/*
 * Bottom dialog that shows a game's icon, name and slogan and offers sharing to WeChat chat or
 * WeChat Moments. setShareInfo must run before the share buttons do anything: it builds the
 * ThirdUtil, which needs an Activity context, and registers callbacks that toast the outcome and
 * post a throttled ShareEvent on EventBus. showWithGameInfo shows the dialog and fills the header,
 * and the game id it stores is reported with each share-button click. Callers hear about clicks
 * and dismissal through listeners, and onNewIntent passes an intent on to ThirdUtil once one
 * exists.
 */
package wo.game.zhui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class ShareDialog2 extends AppCompatDialog implements View.OnClickListener {

    public Context context;
    public CircleImageView gameIcon;
    public TextView gameTitle, gameSubTitle;
    public View wxButton, wxCircleButton, cancelButton;

    public ThirdUtil thirdUtil = null;
    public OnShareClickListener clickListener;
    public OnShareDismissListener dismissListener;
    public OnShareSuccessListener successListener;
    public OnShareTypeListener typeListener;
    public GameInfo gameInfo;
    public ShareInfoBean shareInfo;
    /**
     * While true, the share buttons skip starting a share but still notify clickListener.
     */
    public boolean sharing = false;
    public String gameId;
    /**
     * Reported to the dismiss listener; it stays 0 unless setShareType changes it.
     */
    public int shareType = 0;
    /**
     * Time in milliseconds of the last ShareEvent post, shared by the success, error and cancel
     * callbacks for throttling.
     */
    public long lastToastTime = 0;

    public boolean pending = false;

    public ShareDialog2(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views from this layout, so it must run after this line.
        setContentView(R.layout.dialog_shareport);
        setCanceledOnTouchOutside(true);
        applyWindowStyle();
        initViews();
    }

    private void initViews() {
        wxButton = findViewById(R.id.wx);
        wxCircleButton = findViewById(R.id.wx_circle);
        cancelButton = findViewById(R.id.shareport_cancel);
        gameIcon = (CircleImageView) findViewById(R.id.share_game_iv);
        gameTitle = (TextView) findViewById(R.id.share_game_title);
        gameSubTitle = (TextView) findViewById(R.id.share_game_sub_title);

        wxButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Fires on every dismissal, whether from the cancel button, an outside touch or the back
        // key, and passes the current shareType.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onShareDismiss(shareType);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
        // Before setShareInfo has created a ThirdUtil, the intent is dropped.
        if (thirdUtil != null) {
            thirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Only shows a warning and does not stop the caller. An empty resource URL still lets the
     * share go ahead, and callers recheck shareInfo for null themselves.
     */
    private void checkShareInfo() {
        if (shareInfo == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return;
        }
        if (TextUtils.isEmpty(shareInfo.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported for analytics before the share is attempted, so it is counted even
        // if WeChat is missing or no share info is set.
        if (v == wxButton) {
            trackShare("wechat");
            shareToWechat();
        } else if (v == wxCircleButton) {
            trackShare("wechatCircle");
            shareToWechatCircle();
        } else if (v == cancelButton) {
            dismiss();
        }
    }


    public ShareDialog2 applyWindowStyle() {
        Window window = this.getWindow();
        if (window != null) {
            // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public void setDismissListener(OnShareDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 显示弹窗并绑定游戏信息
     */
    public void showWithGameInfo(GameInfo info) {
        this.gameInfo = info;
        // show() runs onCreate on first display, and onCreate looks up the header views; binding
        // before show() would find those views still null.
        super.show();
        bindGameInfo(info);
    }

    private void loadImage(ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.def_game_icon)
                        .error(R.drawable.def_game_icon))
                .into(view);
    }

    private void trackShare(String channel) {
        // gameId is null until bindGameInfo has run.
        GamePointUtils.getInstance().reportEvent("game", 1, channel, gameId);
    }

    public void bindGameInfo(GameInfo info) {
        // info must not be null; its id is kept for later analytics reports.
        this.gameId = info.getGameId();
        loadImage(gameIcon, info.getGameIconUrl());
        gameTitle.setText(info.getGameName());
        gameSubTitle.setText(info.getGameSlogan());
    }

    public void setClickListener(OnShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
        // context must be an Activity for this cast. Each call builds a fresh ThirdUtil and
        // registers a new set of callbacks.
        thirdUtil = new ThirdUtil((Activity)context, GamePlugGlobl.getWxId());
        // Inside these callbacks, shareInfo is this method's parameter, which shadows the field,
        // so they read the bean passed to this call.
        thirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                if (successListener != null){
                    successListener.onShareSuccess();
                }

                // At most one ShareEvent is posted per 2000 ms across all outcomes. A success at 0
                // ms posts, an error at 1500 ms does not, and a cancel at 2100 ms does.
                if (System.currentTimeMillis() - lastToastTime > 2000) {
                    lastToastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Message type 0 shows the built-in success text. Type 1 shows the custom text, or
                // the built-in text when the custom one is empty. Any other value shows no toast.
                if (shareInfo.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                } else if (shareInfo.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfo.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfo.getResultMsgSuccess());
                    }
                }
            }

            @Override
            public void onError() {
                if (System.currentTimeMillis() - lastToastTime > 2000) {
                    lastToastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Same type rules as for success, using the error text and messages.
                if (shareInfo.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_fail);
                } else if (shareInfo.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfo.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfo.getResultMsgError());
                    }
                }
            }

            @Override
            public void onCancel() {
                if (System.currentTimeMillis() - lastToastTime > 2000) {
                    lastToastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Same type rules again, for the cancel text and messages.
                if (shareInfo.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_cancel);
                } else if (shareInfo.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfo.getResultMsgCancel())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfo.getResultMsgCancel());
                    }
                }
            }
        });
    }

    public void shareToWechat() {
        // Ignored until setShareInfo has created a ThirdUtil.
        if (thirdUtil == null) {
            return;
        }

        // Without WeChat installed the user gets a toast, and clickListener is not told.
        if (!thirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!sharing) {
            checkShareInfo();
            if (shareInfo != null) {
                // The first argument is 0 here and 1 in shareToWechatCircle, which is the only
                // difference between the two share calls.
                thirdUtil.shareWX(0, shareInfo);
            }
        }
        if (clickListener != null) {
            // Platform id 1 stands for chat and 2 for Moments. It is reported whether or not a
            // share was started.
            clickListener.onShareClick(1);
        }
    }

    public void shareToWechatCircle() {
        if (thirdUtil == null) {
            return;
        }

        if (!thirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!sharing) {
            checkShareInfo();
            if (shareInfo != null) {
                thirdUtil.shareWX(1, shareInfo);
            }
        }
        if (clickListener != null) {
            clickListener.onShareClick(2);
        }
    }

    public interface OnShareDismissListener {
        void onShareDismiss(int type);
    }

    public interface OnShareTypeListener {
        void onShareType(int type);
    }

    public interface OnShareClickListener {
        void onShareClick(int platId);
    }

    public interface OnShareSuccessListener {
        void onShareSuccess();
    }
}
