package com.telsalia.ilife.common.cordova.camera;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqpimsecure.R;

/**
 * Bottom sheet that lets the user pick a photo source for an H5 file input: the camera, the
 * gallery, or cancel. The three rows report to the listener given by setOnClickListener, which
 * tells them apart by view id.
 */
public class CameraSelectDialog extends Dialog {

    private View.OnClickListener mOnClickListener;

    public CameraSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_camera_select_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        View.OnClickListener forward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        };
        findViewById(R.id.layout_camera_select_dialog_ll_camera).setOnClickListener(forward);
        findViewById(R.id.layout_camera_select_dialog_ll_photos).setOnClickListener(forward);
        findViewById(R.id.layout_camera_select_dialog_tv_cancel).setOnClickListener(forward);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
