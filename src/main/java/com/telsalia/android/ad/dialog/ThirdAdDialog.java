/*
 * Full-screen portrait dialog with a transparent background whose RelativeLayout container is left
 * for the caller to fill once the dialog shows; its close button only dismisses. Callers register
 * through setOnShowCallback to receive that container.
 */
package com.telsalia.android.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.ThirdInfoModel;

import unnamed.DrawableUtils;

public class ThirdAdDialog extends Dialog {

    /**
     * Null until onCreate runs initView, which happens on the first show, so read it only from the
     * show callback or later.
     */
    public RelativeLayout container;

    public ThirdAdDialog(Context context, ThirdInfoModel model, int adType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉dialog的标题
        getWindow()
                .setBackgroundDrawable(DrawableUtils.getColorDrawable(context, R.color.transparent));
    }

    private void initView() {
        setContentView(R.layout.dialog_third_ad);
        container = findViewById(R.id.iv_dialog_ad_container);
        findViewById(R.id.iv_dialog_ad_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(lp);
        initView();
    }

    /** 监听弹框展示 */
    public void setOnShowCallback(OnShowCallback callback) {
        if (callback == null) {
            setOnShowListener(null);
        } else {
            setOnShowListener(dialog -> callback.onShow(container));
        }
    }

    public interface OnShowCallback {
        void onShow(RelativeLayout container);
    }
}
