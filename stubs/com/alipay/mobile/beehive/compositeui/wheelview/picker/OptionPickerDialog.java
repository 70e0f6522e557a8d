// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.compositeui.wheelview.picker, host runtime, not rebuilt): a one-wheel option picker dialog (title, wheel, confirm and cancel buttons).
package com.alipay.mobile.beehive.compositeui.wheelview.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class OptionPickerDialog extends Dialog {
    public interface OnOptionPickListener {
        void onOptionPicked(String option, int index);
    }

    private final String[] options;
    private final NumberPicker wheel;
    private final Button negative;
    private OnOptionPickListener pickListener;
    private View.OnClickListener negativeListener;

    public OptionPickerDialog(Activity activity, String title, String positiveText, String negativeText, String[] options) {
        super(activity);
        this.options = options == null ? new String[0] : options;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        root.addView(titleView);
        wheel = new NumberPicker(activity);
        if (this.options.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(this.options.length - 1);
            wheel.setDisplayedValues(this.options);
        }
        root.addView(wheel);
        LinearLayout buttons = new LinearLayout(activity);
        negative = new Button(activity);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> {
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
        Button positive = new Button(activity);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> {
            dismiss();
            if (pickListener != null && this.options.length > 0) {
                pickListener.onOptionPicked(this.options[wheel.getValue()], wheel.getValue());
            }
        });
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
        setContentView(root);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        pickListener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.length) {
            wheel.setValue(index);
        }
    }
}
