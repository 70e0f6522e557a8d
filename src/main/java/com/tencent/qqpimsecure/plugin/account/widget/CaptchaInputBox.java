/*
 * Six-digit code input drawn as six separate boxes. A zero-sized EditText holds the real text,
 * capped at six characters. Each text change redraws the boxes from that text, and once all six
 * are filled the code goes to the completion listener. Tapping toggles the soft keyboard, and a
 * long press pastes clipboard text that CodeUtil accepts.
 */
package com.tencent.qqpimsecure.plugin.account.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.plugin.account.R;

import java.util.ArrayList;

import uilib.components.QTextView;

import unnamed.CodeUtil;

public class CaptchaInputBox extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the actual code: it is laid out at 0x0 size but still takes keyboard input, and
     * getCode and setCode read and write it.
     */
    private EditText codeEditText; // 输入框
    private ArrayList<TextView> digitViews;
    private OnCompleteListener completeListener;

    public CaptchaInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptchaInputBox(Context context) {
        super(context);
        init();
    }

    private void init() {
        codeEditText = (EditText) inflate(getContext(), R.layout.layout_captcha_input, null);
        codeEditText.addTextChangedListener(this);
        // The cap of 6 matches the six digit views, and the filter also cuts text set through
        // setCode to six characters.
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        LinearLayout.LayoutParams codeLp = new LinearLayout.LayoutParams(0, 0);
        codeLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(codeEditText, codeLp);
        digitViews = new ArrayList<TextView>();
        LinearLayout.LayoutParams digitViewLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        digitViewLp.gravity = Gravity.CENTER_VERTICAL;
        // 布局数字
        for (int i = 0; i < 6; i++) {
            QTextView digitView = new QTextView(getContext());
            digitView.setTextStyleByName("b_black");
            digitView.setGravity(Gravity.CENTER);
            // The first box gets a different background from the other five; onTextChanged changes
            // only text, not backgrounds.
            if (i == 0) {
                // 当前
                digitView.setBackgroundResource(R.drawable.captcha_bg_default);
            } else {
                digitView.setBackgroundResource(R.drawable.captcha_bg_default2);
            }
            addView(digitView, digitViewLp);
            digitViews.add(digitView);
        }
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public String getCode() {
        return codeEditText.getText().toString();
    }

    public void setCode(String code) {
        codeEditText.setText(code);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when shown, so
        // repeated taps alternate between the two.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cm = (ClipboardManager) getContext().getApplicationContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            CharSequence text = cm.getText();
            if (text != null) {
                String codeText = text.toString().trim();
                if (CodeUtil.isValidCode(codeText)) {
                    this.setCode(codeText);
                }
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Box i shows character i of the text or stays empty; for example, text "123" fills boxes 0 to
     * 2 and clears boxes 3 to 5.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 重置
        for (int i = 0; i < digitViews.size(); i++) {
            digitViews.get(i).setText("");
        }
        int count2 = Math.min(s.length(), digitViews.size());
        for (int i = 0; i < digitViews.size(); i++) {
            if (i < s.length()) {
                digitViews.get(i).setText(String.valueOf(s.charAt(i)));
            } else {
                digitViews.get(i).setText("");
            }
        }
        // 通知完成
        if (s.length() == digitViews.size() && completeListener != null) {
            completeListener.onComplete(codeEditText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Receives the full six-character code.
     */
    public interface OnCompleteListener {
        void onComplete(String code);
    }

}
