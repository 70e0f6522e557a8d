/*
 * Full-screen, portrait, title-less dialog that shows one notification's image from its icon URL,
 * with a close button. Tapping the image opens the router URL when one is present; both buttons
 * report a click event and dismiss. A show event is reported only after the image loads
 * successfully.
 */
package com.telsalia.ilife.push.localNotification;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.push.R;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.util.DensityUtils;

public class NotifyDialog extends Dialog implements View.OnClickListener {

    public LocalNotification mNotify;
    /**
     * Banner size in dp, converted to pixels before the image request.
     */
    public static final int BANNER_WIDTH = 275;
    public static final int BANNER_HEIGHT = 375;

    public NotifyDialog(Context context, LocalNotification mNotify) {
        super(context);
        // The window feature is requested in the constructor, which runs before onCreate sets the
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.mNotify = mNotify;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to fill the screen and centered, while the inflated content
        // wraps its size inside it.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(params);
        View contentView = getLayoutInflater().inflate(R.layout.layout_notify_dialog, null);
        initView(contentView);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        super.setContentView(contentView, contentParams);
    }

    private void initView(View contentView) {
        // 弹窗
        contentView.findViewById(R.id.iv_notify_dialog_close).setOnClickListener(this);
        ImageView imgAd = contentView.findViewById(R.id.img_ad);
        imgAd.setOnClickListener(this);
        setData(contentView.getContext(), imgAd);

    }

    private void setData(Context context, ImageView imgAd) {
        // Nothing is loaded when there is no notification or no icon URL, and then no show event
        // is reported.
        if (mNotify != null && !TextUtils.isEmpty(mNotify.getIconUrl())) {
            int width = DensityUtils.dp2px(BANNER_WIDTH);
            int height = DensityUtils.dp2px(BANNER_HEIGHT);
            ImageLoader.with(context)
                    .load(mNotify.getIconUrl()).size(width, height)
                    .listen(new ImageLoadListener(){
                        @Override
                        public void onSuccess(Object o, Object o2) {
                            ReportUtil.report("c_dialog_common_2", "title", mNotify.getTitle());
                        }

                        @Override
                        public void onFailed(Exception e, Object o) {

                        }
                    })
                    .show(imgAd);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_ad) {
            // An empty router URL skips navigation, but the click is still reported and the dialog
            // still closes.
            if (!TextUtils.isEmpty(mNotify.getRouterUrl())) {
                Protocol_2.to(getContext(),mNotify.getRouterUrl(),null);
            }
            ReportUtil.report("c_click_common_28", "title", mNotify.getTitle());
            dismiss();
        } else if (id == R.id.iv_notify_dialog_close) {
            ReportUtil.report("c_click_common_29", "title", mNotify.getTitle());
            dismiss();
        }

    }
}
