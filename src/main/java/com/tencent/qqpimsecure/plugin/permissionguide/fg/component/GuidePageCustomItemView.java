/*
 * Builds one card row for a custom guide item: an icon at the left, a title over a summary to its
 * right, and an action button pinned to the right edge, all inside a fixed-height RelativeLayout.
 * The layout is built once in the constructor and setData only fills it, so a row can be refilled
 * with another item. The click listener passed in is attached to the button, and setData tags the
 * button with the row position so one listener can serve many rows.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.plugin.permissionguide.R;

import meri.service.permissionguide.PermissionGuideCustomItemConfig;

import uilib.components.QButton;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

import unnamed.ResHelper;

public class GuidePageCustomItemView extends QLinearLayout {

    private QImageView iconView;
    private QTextView titleView;
    private QTextView detailView;
    private QButton actionButton;

    public GuidePageCustomItemView(Context context, View.OnClickListener listener) {
        super(context);
        buildLayout(context, listener);
    }

    private void buildLayout(Context context, View.OnClickListener listener) {
        final QRelativeLayout mainLayout = new QRelativeLayout(mContext);
        final int height = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_view_height);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        // The card spans the full width, but its height comes from a dimension resource rather
        // than from its content.
        addView(mainLayout, params);

        final int iconSize = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_icon_size);
        final int margin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_icon_margin);
        final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = margin;
        iconParams.rightMargin = margin;
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView = new QImageView(context);
        // The id gives the text block's RIGHT_OF rule an anchor; it only has to be unique inside
        // mainLayout.
        iconView.setId(1);
        mainLayout.addView(iconView, iconParams);

        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Text starts after the icon, so the icon's right margin is the gap between them.
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final QLinearLayout textLayout = new QLinearLayout(context);
        textLayout.setOrientation(QLinearLayout.VERTICAL);
        mainLayout.addView(textLayout, textParams);

        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int verticalMargin = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_text_margin);
        titleParams.bottomMargin = verticalMargin;
        titleView = new QTextView(context);
        titleView.setTextStyleByName("c_black");
        textLayout.addView(titleView, titleParams);

        detailView = new QTextView(context);
        detailView.setTextStyleByName("d_gray");
        final LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.addView(detailView, detailParams);

        final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 40 is raw pixels, not a dimension resource, so this gap does not scale with screen
        // density.
        buttonParams.rightMargin = 40;
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton = new QButton(context);
        // This is the default label; setData replaces it only when the item has a non-empty
        // actionText.
        actionButton.setText(ResHelper.getString(R.string.permission_guide_check));
        actionButton.setButtonByType(3);
        actionButton.setOnClickListener(listener);
        mainLayout.addView(actionButton, buttonParams);

        setBackgroundDrawable(ResHelper.getDrawable(R.drawable.guide_page_card_bg));
    }

    public void setData(PermissionGuideCustomItemConfig item, int position) {
        // A null icon leaves whatever bitmap the view already shows, while title and summary are
        // always overwritten.
        if (item.icon != null) {
            iconView.setImageBitmap(item.icon);
        }
        titleView.setText(item.title);
        detailView.setText(item.summary);
        if (!TextUtils.isEmpty(item.actionText)) {
            actionButton.setText(item.actionText);
        }
        // The position is boxed to an Integer tag on the button, which is the View handed to the
        // listener's onClick.
        actionButton.setTag(position);
    }

}
