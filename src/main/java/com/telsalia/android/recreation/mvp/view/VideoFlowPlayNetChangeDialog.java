/*
 * Shows a centered dialog saying the network changed. The flag given at construction picks the
 * text: true gives the Wi-Fi message and false gives the 4G one. Tapping the button view runs an
 * optional close listener and then dismisses the dialog. Touches outside the dialog do not close
 * it.
 */
package com.telsalia.android.recreation.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.ilife.xlog.CRGTLog;

public class VideoFlowPlayNetChangeDialog extends Dialog implements View.OnClickListener{

    public TextView content;
    public View.OnClickListener closeListener;
    public TextView know;
    public boolean isCrgt;

    public VideoFlowPlayNetChangeDialog(@NonNull Context context,boolean isCrgt) {
        super(context, R.style.video_pay_dialog);
        // This is stored before initView runs, because initView reads it to pick the message.
        this.isCrgt=isCrgt;
        initView();
    }
    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_flow_play_net_change);
        know = (TextView) findViewById(R.id.know);
        content = (TextView) findViewById(R.id.content);
        content.setText(isCrgt? content.getContext().getString(R.string.video_net_change_to_wifi) :content.getContext().getString(R.string.video_net_change_to_4g));
        know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog showing. With no listener
        // set, a tap only dismisses.
        if (v.getId()==R.id.know){
            if(closeListener!=null){
                closeListener.onClick(v);
            }
            dismiss();
        }
    }

    public void setOnCloseListener(View.OnClickListener listener){
        this.closeListener = listener;
    }

    @Override
    public void show() {
        super.show();
        CRGTLog.d("wzy","show");
        // Gravity is set again on every show, after the dialog is shown. A null window is skipped.
        final Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }
}
