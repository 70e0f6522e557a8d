package com.mpaas.mriver.uc.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * The custom number keyboard of the UC web view. It is a 4x3 key pad laid over the bottom of the
 * activity's content. Keys type into the focused element of the page by script; the extra key is
 * "." for "digit", "X" for "idcard" and nothing for "number" (or no type). Confirm tells the
 * operator, which then hides the keyboard.
 */
public class MRInputBoardProvider {
    public static final String TAG = "MRInputBoardProvider";

    public Context mContext;
    public UCWebView mUCWebView;
    public H5InputOperator mOperator;
    public String mKeyboardType;
    public LinearLayout mKeyboard;
    public Button mExtraKey;

    public void init(Context context, UCWebView webView) {
        mContext = context;
        mUCWebView = webView;
    }

    public void setOperateListener(H5InputOperator operator) {
        mOperator = operator;
    }

    public void setKeyboardType(String type) {
        mKeyboardType = type;
        if (mExtraKey != null) {
            mExtraKey.setText(extraKeyText());
        }
    }

    public View getKeyboard() {
        return mKeyboard;
    }

    public boolean isKeyboardShown() {
        return mKeyboard != null && mKeyboard.getParent() != null && mKeyboard.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        if (!(mContext instanceof Activity)) {
            RVLogger.w(TAG, "showKeyboard: no activity");
            return;
        }
        if (mKeyboard == null) {
            mKeyboard = buildKeyboard();
        }
        if (mKeyboard.getParent() == null) {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtil.dip2px(mContext, 220), Gravity.BOTTOM);
            content.addView(mKeyboard, lp);
        }
        mKeyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (mKeyboard != null) {
            mKeyboard.setVisibility(View.GONE);
        }
    }

    public void onRelease() {
        if (mKeyboard != null && mKeyboard.getParent() instanceof ViewGroup) {
            ((ViewGroup) mKeyboard.getParent()).removeView(mKeyboard);
        }
        mKeyboard = null;
        mExtraKey = null;
        mOperator = null;
        mUCWebView = null;
    }

    private String extraKeyText() {
        if (TextUtils.equals("digit", mKeyboardType)) {
            return ".";
        }
        if (TextUtils.equals("idcard", mKeyboardType)) {
            return "X";
        }
        return "";
    }

    private LinearLayout buildKeyboard() {
        LinearLayout pad = new LinearLayout(mContext);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(Color.rgb(0xD2, 0xD5, 0xDB));
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "⌫"}};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < rows[r].length; c++) {
                final Button key = new Button(mContext);
                String label = rows[r][c];
                if (r == 3 && c == 0) {
                    mExtraKey = key;
                    label = extraKeyText();
                }
                key.setText(label);
                final boolean delete = r == 3 && c == 2;
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delete) {
                            deleteChar();
                        } else {
                            typeText(key.getText().toString());
                        }
                    }
                });
                row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            pad.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        Button confirm = new Button(mContext);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperator != null) {
                    mOperator.onKeyboardConfirm();
                    mOperator.resizeAndHideKeyboard();
                }
            }
        });
        pad.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return pad;
    }

    private void typeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnFocused("e.value=(e.value||'')+" + org.json.JSONObject.quote(text) + ";");
    }

    private void deleteChar() {
        runOnFocused("var v=e.value||'';e.value=v.substring(0,v.length-1);");
    }

    private void runOnFocused(String body) {
        if (mUCWebView == null) {
            return;
        }
        mUCWebView.evaluateJavascript("(function(){var e=document.activeElement;if(!e)return;" + body
                + "e.dispatchEvent(new Event('input',{bubbles:true}));})()", null);
    }
}
