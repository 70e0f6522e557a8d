/*
 * Shows a centered dialog with the Wi-Fi-to-4G message, built from the same layout as the
 * network-change dialog. Tapping the button view runs an optional close listener and then
 * dismisses it.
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

public class VideoWifiChangeTo4GDialog extends Dialog implements View.OnClickListener{

    public TextView content;
    public View.OnClickListener closeListener;
    public TextView know;
    public boolean isCrgt;

    public VideoWifiChangeTo4GDialog(@NonNull Context context,boolean isCrgt) {
        super(context, R.style.video_pay_dialog);
        this.isCrgt=isCrgt;
        initView();
    }

    private void initView() {
        // Only taps outside are ignored; the dialog otherwise stays cancelable as usual.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_flow_play_net_change);
        know = (TextView) findViewById(R.id.know);
        content = (TextView) findViewById(R.id.content);
        content.setText(content.getContext().getString(R.string.video_net_wifi_change_to_4g));
        know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog showing. A null listener
        // means a tap only dismisses.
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
        // Gravity is reapplied after each show. A null window is skipped.
        final Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }
}
