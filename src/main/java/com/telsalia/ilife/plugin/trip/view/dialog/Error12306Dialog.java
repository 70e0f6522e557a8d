/*
 * Shows a message that can only be closed with the OK text; everything is set up in the
 * constructor, so both fields are usable right after construction.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;

public class Error12306Dialog extends Dialog {
    public final TextView mMsgText;
    public final TextView mOkText;

    public Error12306Dialog(@NonNull Context context, String msg) {
        super(context, R.style.dialog);


        setContentView(R.layout.dialog_error_12306);
        // The back key cannot dismiss it, leaving the OK text as the only way out.
        setCancelable(false);
        mMsgText = findViewById(R.id.text_msg);
        mOkText = findViewById(R.id.text_ok);

        mMsgText.setText(msg);

        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
