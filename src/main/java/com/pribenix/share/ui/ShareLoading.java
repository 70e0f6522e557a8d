/*
 * Builds centered loading dialogs through a lazily held singleton. createLoadingDialog returns an
 * unshown dialog that the caller shows, and closeDialog dismisses it only if it is non-null and
 * showing.
 */
package com.pribenix.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.share.R;

/**
 * Description: 游戏中加载loading对话框
 */

public class ShareLoading {
    /**
     * The holder class is initialised on first access to INSTANCE, so the instance is created when
     * getInstance is first called.
     */
    public static class SingleApp{
        public static ShareLoading INSTANCE = new ShareLoading();
    }
    public static ShareLoading getInstance(){
        return SingleApp.INSTANCE;
    }

    /**
     * 关闭Dialog
     */
    public void closeDialog(Dialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 得到自定义的progressDialog
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.game_dialog_loading, null);

        // 设置显示信息
        ((TextView) view.findViewById(R.id.tipTextView)).setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // The back key can still dismiss the dialog even though outside taps cannot.
        loadingDialog.setCancelable(true);
        // 点击外部不可取消
        loadingDialog.setCanceledOnTouchOutside(false);
        // The view is added at full size, but the window is then reduced to wrap its content, so
        // the dialog's final size comes from the layout's own size.
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Window attributes are changed after setContentView and then written back with
        // setAttributes for the size and alpha to take effect.
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;//控制对话框宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;//控制对话框高度
        lp.alpha = 1.0f;//透明度
        dialogWindow.setGravity(Gravity.CENTER);// 居中
        dialogWindow.setAttributes(lp);

        return loadingDialog;
    }
}
