/*
 * Shows a bottom dialog with one PlatformButton per platform of a ShareModel, an optional title
 * and a cancel button. setShareModel and setClickListener must be called before the dialog is
 * first created, because initView reads both once and hands the listener to each button.
 */
package com.telsalia.ilife.common.share.internal.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.components.QBaseDialog;

import unnamed.SharePlatform;
import unnamed.ShareClickListener;
import unnamed.ShareModel;

/**
 * 分享弹窗
 */
public class ShareDialog extends QBaseDialog implements View.OnClickListener {

    private ShareModel shareModel;
    private ShareClickListener clickListener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and window sizing are skipped when there is no window; otherwise the dialog spans
        // the full width, sits at the bottom and is as tall as its content.
        if (getWindow() != null) {
            initView();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_new, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Content is only set when a model exists; with none the inflated view is discarded.
        if (shareModel != null) {
            LinearLayout container = (LinearLayout) view.findViewById(R.id.layout_container);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The buttons share these params, and weight 1 on each divides the leftover row width
            // equally among them.
            layoutParams.weight = 1;
            for (SharePlatform model : shareModel.getPlatforms()) {
                PlatformButton button = new PlatformButton(getContext());
                button.setClickListener(clickListener);
                button.updateViewModel(model);
                button.setLayoutParams(layoutParams);
                container.addView(button);
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            // An empty or null title hides the title view so it takes no space.
            if (TextUtils.isEmpty(shareModel.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(shareModel.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            }
            super.setContentView(view);
        }
    }

    public void setClickListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired to this handler, and it cancels the dialog.
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            default:
                break;
        }
    }
}
