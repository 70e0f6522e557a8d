/*
 * Dialog with a message and up to two text buttons, built from a fixed layout whose views are
 * looked up once in the constructor. Setters fill in the texts and return the dialog for chaining;
 * show() then hides the button row and dividers for buttons left without text, so buttons must be
 * set before show() is called.
 */
package uilib.crgt;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.uilib.R;

public class SimpleDialog extends Dialog {

    public TextView contentView;
    public TextView negativeButton;
    public TextView positiveButton;
    public LinearLayout buttonsLayout;
    public View divider;
    public View buttonsDivider;

    public SimpleDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_simple_dailog);

        contentView = (TextView) findViewById(R.id._tv_dialog_content);
        negativeButton = (TextView) findViewById(R.id._tv_dialog_negative);
        positiveButton = (TextView) findViewById(R.id._tv_dialog_positive);
        buttonsLayout = (LinearLayout) findViewById(R.id._ll_dialog_btns);
        divider = findViewById(R.id._v_dialog_divider);
        buttonsDivider = findViewById(R.id._v_dialog_btns_divider);
    }

    public SimpleDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * The listener may be null; either way the dialog is dismissed after it runs, so a click on
     * this button always closes the dialog.
     */
    public SimpleDialog setPositiveButton(String text, final View.OnClickListener clickListener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(view ->
        {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            dismiss();
        });
        return this;
    }

    @Override
    public void show() {
        // A button counts as present only if it has non-empty text; visibility is decided here,
        // not in the setters.
        boolean hasNegative = !TextUtils.isEmpty(negativeButton.getText());
        boolean hasPositive = !TextUtils.isEmpty(positiveButton.getText());

        buttonsLayout.setVisibility(hasNegative || hasPositive ? View.VISIBLE : View.GONE);
        divider.setVisibility(hasNegative || hasPositive ? View.VISIBLE : View.GONE);
        // The divider between the buttons needs both of them; with only a positive button, the row
        // and the top divider show but this one stays gone.
        buttonsDivider.setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
        super.show();
    }

    /**
     * Same as setPositiveButton: a null listener is allowed, and dismiss always follows the click.
     */
    public SimpleDialog setNegativeButton(String text, final View.OnClickListener clickListener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(view ->
        {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            dismiss();
        });
        return this;
    }
}
