/*
 * Builds a single horizontal row holding an icon, a one-line summary and a trailing "check detail"
 * label, and switches the row between a safe look and a danger look. Both constructors run
 * initView, so the three child views exist before any setter is called. setSafeState and
 * setDangerState restyle both labels, swap the icon through setIcon and then set the title text.
 */
package com.tencent.server.task.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;

import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.ScreenUtils;

public class WiFiSecurityAuthBottomBar extends QLinearLayout {

    private QImageView iconView;

    private QTextView summaryView;

    private QTextView rightBottomView;

    public final static String TAG = "WiFiSecurityAuthBottomBar";

    public WiFiSecurityAuthBottomBar(Context context) {
        super(context);
        initView();
    }

    public WiFiSecurityAuthBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The row is laid out as a 21dp square icon with 15dp left and 10dp right margins, then a
     * summary with zero width and weight 1 that takes all the width left over, then a wrap-content
     * label with a 15dp right margin. Because of this, a long summary is cut to one line instead
     * of pushing the label out of the row. The child views are built with the inherited mContext.
     */
    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        iconView = new QImageView(mContext);
        LinearLayout.LayoutParams iconViewLp = new LinearLayout.LayoutParams(DisplayUtils.dip2px(mContext,21), DisplayUtils.dip2px(mContext,21));
        iconViewLp.rightMargin = DisplayUtils.dip2px(mContext,10);
        iconViewLp.leftMargin = DisplayUtils.dip2px(mContext,15);
        addView(iconView, iconViewLp);

        summaryView = new QTextView(mContext);
        summaryView.setTextStyleByName("e_black");
        summaryView.setSingleLine();
        LinearLayout.LayoutParams summaryViewLp = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        summaryViewLp.weight = 1.0f;
        addView(summaryView, summaryViewLp);

        rightBottomView = new QTextView(mContext);
        rightBottomView.setTextStyleByName("e_black");
        rightBottomView.setSingleLine();
        rightBottomView.setText(R.string.wifi_auth_bottombar_check_detail);
        LinearLayout.LayoutParams rightBottomViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rightBottomViewLp.rightMargin = ScreenUtils.dip2px(mContext, 15);
        addView(rightBottomView, rightBottomViewLp);
    }

    /**
     * 设置图标
     */
    public void setIcon(int rId) {
        // The drawable is looked up before the null checks. Each failure branch only logs an error
        // and leaves the current icon as it is.
        Drawable buffer = mContext.getResources().getDrawable(rId);
        if (iconView == null) {
            Logger.e(TAG, "setIcon| err occurs! icon view could not be null!");
        } else if (buffer == null) {
            Logger.e(TAG, "setIcon| err occurs! could not find the specified drawable!");
        } else {
            iconView.setImageDrawable(buffer);
        }
    }

    /**
     * 设置摘要
     */
    public void setSummaryText(int strId) {
        String str = mContext.getString(strId);
        if (summaryView == null) {
            Logger.e(TAG, "setSummaryText| err occurs! summary view could not be null!");
        } else if (str == null) {
            Logger.e(TAG, "setSummaryText| err occurs! could not find the specified string!");
        } else {
            summaryView.setText(str);
        }
    }

    /**
     * Unlike the int overload, this overload neither checks summaryView nor logs anything; it
     * passes str straight to setText.
     */
    public void setSummaryText(String str) {
        summaryView.setText(str);
    }

    /**
     * 设置安全状态下的UI
     */
    public void setSafeState(String title) {
        setIcon(R.drawable.wifi_auth_safe_icon);
        summaryView.setTextStyleByName("e_black");
        rightBottomView.setTextStyleByName("e_black");
        setSummaryText(title);
    }

    /**
     * 设置危险状态下的UI
     */
    public void setDangerState(String title) {
        // The danger look differs from the safe one only in its icon and in the "e_yellow" style
        // on both labels. setSafeState restores "e_black", the style that initView starts with.
        setIcon(R.drawable.wifi_auth_danger_icon);
        summaryView.setTextStyleByName("e_yellow");
        rightBottomView.setTextStyleByName("e_yellow");
        setSummaryText(title);
    }

    /**
     * 设置显示"查看详情"的字眼
     */
    public void setRightBottomText(String text) {
        if (rightBottomView != null) {
            rightBottomView.setText(text);
        }
    }

    /**
     * 设置左边Icon
     */
    public void setLeftIcon(int resId) {
        // This method sets the image by resource id directly, without the drawable lookup and
        // error logging that setIcon does.
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }
}
