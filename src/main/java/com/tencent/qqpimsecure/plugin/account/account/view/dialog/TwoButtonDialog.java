/*
 * Shows a two-button confirmation dialog with a content message, using the dialog style resource.
 * The build methods store texts, emphasis flags and a listener, and each returns this so calls can
 * be chained. Every value is applied once, in onCreate, which sets the layout, finds the three
 * text views, fills them, applies emphasis and then attaches the click handlers. Either button
 * first dismisses the dialog and then reports which side was chosen.
 */
package com.tencent.qqpimsecure.plugin.account.account.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.plugin.account.R;

public class TwoButtonDialog extends Dialog {

    public static final String DEFAULT_LEFT_TEXT = "取消";
    public static final String DEFAULT_RIGHT_TEXT = "确认";

    public TextView tvLeft;
    public TextView tvRight;
    public TextView tvContent;

    /**
     * The button labels start from the default strings, so a dialog built without buildLeftText or
     * buildRightText still shows labels. mContentText stays null unless buildContent is called.
     */
    public String mLeftText = DEFAULT_LEFT_TEXT;
    public String mRightText = DEFAULT_RIGHT_TEXT;
    public String mContentText;
    public Context mContext;
    public SelectListener mListener;
    public boolean isLeftStress;
    public boolean isRightStress;

    public TwoButtonDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    private void initView() {
        tvLeft.setText(mLeftText);
        tvRight.setText(mRightText);
        tvContent.setText(mContentText);

        // Emphasis is only ever added, never removed. A false flag leaves the layout's own colour
        // and weight in place.
        if (isLeftStress) {
            showLeftStress();
        }

        if (isRightStress) {
            showRightStress();
        }
    }

    private void registerClickListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing. A missing listener still closes the dialog.
                TwoButtonDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSelectLeft();
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwoButtonDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSelectRight();
                }
            }
        });
    }

    private void showLeftStress() {
        // Emphasis means the colour resource c_266eff plus fake-bold paint on the button text.
        tvLeft.setTextColor(mContext.getResources().getColor(R.color.c_266eff));
        tvLeft.getPaint().setFakeBoldText(true);
    }

    private void showRightStress() {
        tvRight.setTextColor(mContext.getResources().getColor(R.color.c_266eff));
        tvRight.getPaint().setFakeBoldText(true);
    }

    public TwoButtonDialog buildContent(int res) {
        // The resource id is resolved to a string at once through mContext, so it must be a valid
        // string id. The text is stored and appears only when onCreate next runs.
        mContentText = mContext.getResources().getString(res);
        return this;
    }

    public TwoButtonDialog buildLeftText(int res) {
        mLeftText = mContext.getResources().getString(res);
        return this;
    }

    public TwoButtonDialog buildRightText(int res) {
        mRightText = mContext.getResources().getString(res);
        return this;
    }

    public TwoButtonDialog buildStressLeft(boolean isStress) {
        isLeftStress = isStress;
        return this;
    }

    public TwoButtonDialog buildStressRight(boolean isStress) {
        isRightStress = isStress;
        return this;
    }

    public TwoButtonDialog buildListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        // The views must be looked up before initView and registerClickListener run, because both
        // use these fields directly.
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        tvContent = findViewById(R.id.tv_content);

        initView();
        registerClickListener();
    }


    public interface SelectListener {
        void onSelectLeft();

        void onSelectRight();
    }
}
