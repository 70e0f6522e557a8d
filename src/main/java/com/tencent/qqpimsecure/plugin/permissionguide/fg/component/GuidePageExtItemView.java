/*
 * A fixed-height white row showing a title above a detail line, whose content and clickability
 * depend on a status code. setData with -1 shows the item's summary and label in gray, tags the
 * row with its position and attaches the listener given to the constructor. A status of 0 shows
 * title and hint in the green style and detaches the listener. Any other status leaves the row as
 * it was.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.plugin.permissionguide.R;

import meri.service.permissionguide.PermissionGuideItemConfig;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QTextView;

import unnamed.ResHelper;

public class GuidePageExtItemView extends QLinearLayout {

    private QImageView iconView;
    private QTextView titleView;
    private QTextView detailView;
    private View.OnClickListener mOnClickListener;

    public GuidePageExtItemView(Context context, View.OnClickListener listener) {
        super(context);
        buildLayout(context, listener);
    }

    private void buildLayout(Context context, View.OnClickListener listener) {
        // This centers the text block vertically within the fixed height set in onMeasure.
        setGravity(Gravity.CENTER_VERTICAL);

        final int iconSize = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_icon_size);
        final int margin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_ext_item_icon_margin);
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = margin;
        iconParams.rightMargin = margin;
        iconView = new QImageView(context);

        final QLinearLayout textLayout = new QLinearLayout(context);
        textLayout.setOrientation(QLinearLayout.VERTICAL);
        addView(textLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int verticalMargin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_ext_item_text_margin);
        titleParams.bottomMargin = verticalMargin;
        titleView = new QTextView(context);
        titleView.setTextStyleByName("d_black");
        textLayout.addView(titleView, titleParams);

        detailView = new QTextView(context);
        detailView.setTextStyleByName("e_gray");
        final LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(detailView, detailParams);
        // The listener is only stored here; setData attaches it for status -1.
        mOnClickListener = listener;

        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always the dimension value, whatever the parent allows, while the width is
        // measured normally.
        final int height = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_ext_item_view_height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @TargetApi(8)
    public void setData(PermissionGuideItemConfig item, int status, int position) {
        switch (status) {
            case -1:
                titleView.setText(item.summary);
                detailView.setText(item.label);
                // The detail style is set in both branches because one row can switch between
                // statuses.
                detailView.setTextStyleByName("e_gray");
                // The row itself is the View passed to the listener, so the position tag goes on
                // it.
                setTag(position);
                setOnClickListener(mOnClickListener);
                break;
            case 0:
                titleView.setText(item.title);
                detailView.setText(item.hint);
                detailView.setTextStyleByName("e_green");
                // With the listener removed, taps on a row in this state no longer reach the
                // shared listener.
                setOnClickListener(null);
                break;
            default:
                // Other statuses change nothing, so the previous text, style and listener stay.
                break;
        }
    }

}
