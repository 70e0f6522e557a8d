/*
 * Two-choice dialog that maps text1 to position 0 and text2 to position 1 for its listener. Every
 * click, including cancel, dismisses it.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;

public class TripAcrossDayDialog extends Dialog implements View.OnClickListener {

    public TextView text1;
    public TextView text2;
    public ItemClickListener listener;

    public TripAcrossDayDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_trip_across_day);
        // Neither back nor outside touches close it, so only the three clickable views can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        text1 = findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = findViewById(R.id.text2);
        text2.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel or a null listener only dismisses; dismiss runs after the callback for every
        // click.
        if (listener != null) {
            if (id == R.id.text1) {
                listener.onItemClick(0);
            } else if (id == R.id.text2) {
                listener.onItemClick(1);
            }
        }
        dismiss();
    }

    public TripAcrossDayDialog setText(String text1, String text2) {
        // The parameters shadow the fields, hence the this-qualified access.
        this.text1.setText(text1);
        this.text2.setText(text2);
        return this;
    }

    public TripAcrossDayDialog setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(int position);

    }
}
