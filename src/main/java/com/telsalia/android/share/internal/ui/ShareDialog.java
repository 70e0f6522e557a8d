/*
 * A bottom sheet that shows a row of platform tiles, an optional title and a cancel button. The
 * caller must call `updateViewModel` and `setOnClickListener` before the dialog is first shown,
 * because `onCreate` builds the content from them once. It builds it only when a window exists.
 * Each tile gets the listener at creation, so a listener set later does not reach tiles already
 * built.
 */
package com.telsalia.android.share.internal.ui;

import android.app.Dialog;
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

import com.telsalia.android.share.R;

/**
 * 自定义 Dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public ShareDialogViewModel mViewModel;
    /**
     * Handed to every `PlatformButton`; a null here leaves the tiles unresponsive.
     */
    public PlatformClickListener mClickListener;

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_new, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        if (mViewModel == null) {
            // With no view model, `setContentView` is never reached, so the inflated layout, its
            // cancel button included, is not shown.
            return;
        }
        LinearLayout container = view.findViewById(R.id.layout_container);
        // Every tile shares this one params object with weight 1, so the tiles split the row width
        // evenly; for example, three tiles get a third each.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;

        // 添加各个平台按钮
        for (PlatformButtonViewModel viewModel : mViewModel.getPlatformList()) {
            PlatformButton button = new PlatformButton(getContext());

            button.setClickListener(mClickListener);
            button.updateViewModel(viewModel);
            button.setLayoutParams(layoutParams);
            container.addView(button);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // An empty or null title hides the title view, so no blank space is left for it.
        if (TextUtils.isEmpty(mViewModel.getDialogTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mViewModel.getDialogTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }

        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // The cancel button only closes the dialog, and no platform callback fires.
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() == null) {
            return;
        }
        // `initView` must run before the window attributes are set here, which then stretch the
        // dialog to full width and pin it to the bottom of the screen.
        initView();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // 设置宽度（全屏）和显示位置
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * 设置分享回调
     *
     * @param clickListener 回调监听
     */
    public void setOnClickListener(PlatformClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void updateViewModel(ShareDialogViewModel viewModel) {
        mViewModel = viewModel;
    }
}
