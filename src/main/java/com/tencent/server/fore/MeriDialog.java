/*
 * Builds a custom dialog from an inflated layout with a title row, optional icon, message,
 * count-down line and up to two buttons, all set by setters before show. The constructor inflates
 * the layout, looks up every view and styles the message and count-down lines. onCreate then
 * widens the window and attaches the layout at nearly the display width. show hides the title row
 * and count-down line when they have no text. A back press dismisses through the base class first
 * and then calls the optional listener.
 */
package com.tencent.server.fore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import unnamed.DensityUtils2;

public class MeriDialog extends Dialog {
    /**
     * Root view inflated in the constructor; every other view field is looked up inside it, and
     * onCreate installs it as the content view.
     */
    public LinearLayout mDialogLayout;
    public LinearLayout mTitleLayout;
    public ImageView mTitleIcon;
    public TextView mTtitleText;
    public LinearLayout mContentViewLayout;
    public TextView mMessageView;
    public TextView mCountDownView;
    public LinearLayout mButtonOneLayout;
    public TextView mButtonOne;
    public TextView mButtonAlternative;
    public Context mContext;
    /**
     * Optional; while null, a back press only does what the base class does.
     */
    public OnBackPresseListener mBackPressListener;

    public MeriDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is set, and content is only
        // attached later in onCreate.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(R.color.null_color);

        mContext = context;

        // Inflated with no parent, so the layout root gets no parent layout params; onCreate
        // supplies explicit ones when attaching it.
        mDialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_reboot_dialog, null);
        mTitleLayout = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_title_layout);
        mTitleIcon = (ImageView) mDialogLayout.findViewById(R.id.dialog_title_icon);
        mTtitleText = (TextView) mDialogLayout.findViewById(R.id.dialog_title_text);
        mContentViewLayout = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_content_layout);
        mMessageView = (TextView) mDialogLayout.findViewById(R.id.dialog_content_text);
        mCountDownView = (TextView) mDialogLayout.findViewById(R.id.dialog_count_down_text);
        mButtonOneLayout = (LinearLayout) mDialogLayout.findViewById(R.id.dialog_button_one_layout);
        mButtonOne = (TextView) mDialogLayout.findViewById(R.id.dialog_button_one);
        mButtonAlternative = (TextView) mDialogLayout.findViewById(R.id.dialog_button_alternative);

        // The message is centred with 20dp side margins, 5dp above and 10dp below, each converted
        // through dp2px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = DensityUtils2.dp2px(mContext, 20.0f);
        lp.rightMargin = DensityUtils2.dp2px(mContext, 20.0f);
        lp.topMargin = DensityUtils2.dp2px(mContext, 5.0f);
        lp.bottomMargin = DensityUtils2.dp2px(mContext, 10.0f);
        mMessageView.setLayoutParams(lp);
        mMessageView.setTextSize(14.0f);
        mMessageView.setTextColor(-6579301);

        // The count-down line sits at the right with 10dp side and bottom margins and smaller text
        // than the message.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        lp.leftMargin = DensityUtils2.dp2px(mContext, 10.0f);
        lp.rightMargin = DensityUtils2.dp2px(mContext, 10.0f);
        lp.bottomMargin = DensityUtils2.dp2px(mContext, 10.0f);
        mCountDownView.setLayoutParams(lp);
        mCountDownView.setTextSize(12.0f);
        mCountDownView.setTextColor(-6579301);

        // A touch outside does not dismiss, so the dialog closes only through its buttons, back or
        // code.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // The listener runs after the base handling, so it sees the dialog already dismissed when
        // it is cancelable.
        super.onBackPressed();
        if (mBackPressListener != null) {
            mBackPressListener.onClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Window attributes are changed and centred before the content view is attached below.
        lp.height = -1;
        lp.width = -1;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Width is display width minus 30dp; for example, if dp2px gives 90 for 30dp, a 1080px
        // display yields 990px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth() - DensityUtils2.dp2px(mContext, 30.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        super.setContentView(mDialogLayout, layoutParams);
    }

    /**
     * Writes to the count-down line; if the text is still empty when show runs, that line is
     * hidden.
     */
    public void setAssistMessage(CharSequence message) {
        mCountDownView.setText(message);
    }

    public void setBackPressListener(OnBackPresseListener listener) {
        mBackPressListener = listener;
    }

    /**
     * A null icon hides the image view instead of clearing it; a later non-null icon makes it
     * visible again.
     */
    public void setIcon(Drawable icon) {
        if (icon == null) {
            mTitleIcon.setVisibility(View.GONE);
            return;
        }
        mTitleIcon.setVisibility(View.VISIBLE);
        mTitleIcon.setImageDrawable(icon);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    /**
     * Both button setters reveal the shared button row, but only this one also makes its own
     * button visible.
     */
    public void setNegativeButton(String buttonText, View.OnClickListener listener) {
        mButtonOneLayout.setVisibility(View.VISIBLE);
        mButtonAlternative.setVisibility(View.VISIBLE);
        mButtonAlternative.setText(buttonText);
        mButtonAlternative.setOnClickListener(listener);
    }

    public void setPositiveButton(String buttonText, View.OnClickListener listener) {
        mButtonOneLayout.setVisibility(View.VISIBLE);
        mButtonOne.setText(buttonText);
        mButtonOne.setOnClickListener(listener);
    }

    /**
     * Colour and enabled state change together, so the button's look tracks whether clicks are
     * accepted.
     */
    public void setPositiveButtonEnabled(boolean enable) {
        if (enable) {
            mButtonOne.setTextColor(-13995778);
        } else {
            mButtonOne.setTextColor(-5592406);
        }
        mButtonOne.setEnabled(enable);
    }

    /**
     * Writes to the custom title view, not the window title; show uses this text to decide whether
     * the title row appears.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTtitleText.setText(title);
    }

    @Override
    public void show() {
        // Checked on every show, so clearing the title before showing again hides the row again.
        if (mTtitleText.getText() == null || mTtitleText.getText().equals("")) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
        // Hide the count-down line when it has no text
        if (!(mCountDownView == null || (mCountDownView.getText() != null && !mCountDownView.getText().equals("")))) {
            // This branch only hides the line; nothing in this class sets it visible again.
            mCountDownView.setVisibility(View.GONE);
        }
        super.show();
    }

    /**
     * Called from onBackPressed after the base class has handled the back press.
     */
    public interface OnBackPresseListener {
        void onClick();
    }
}
