/*
 * Modal dialog that shows a given message with one OK button that closes it. Because
 * setCancelable(false) blocks the back key and outside taps, OK is the only way to close it. The
 * content is built in the constructor, so its views exist before show.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class Error12306Dialog extends Dialog {

    private final TextView messageView;
    private final TextView okView;

    public Error12306Dialog(@NonNull Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_error_12306);
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.text_msg);
        okView = (TextView) findViewById(R.id.text_ok);
        messageView.setText(message);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Error12306Dialog.this.dismiss();
            }
        });

    }


}
