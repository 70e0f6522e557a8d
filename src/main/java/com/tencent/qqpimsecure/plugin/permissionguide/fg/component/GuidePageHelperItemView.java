/*
 * A fixed-height row for the guide's helper list: a title over a detail line at the left, and at
 * the right a container holding a status text and an action button. The first setData fills the
 * row from a permission item and status code and always hides the button. The second fills it from
 * a custom item, shows the button and tags it with the item's detailText. The view listens to its
 * own button, and a click hands that tag to ExternalLinkOpener.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.plugin.permissionguide.R;

import meri.service.permissionguide.PermissionGuideCustomItemConfig;
import meri.service.permissionguide.PermissionGuideItemConfig;

import uilib.components.QButton;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

import unnamed.ExternalLinkOpener;
import unnamed.ResHelper;

public class GuidePageHelperItemView extends QLinearLayout implements
        View.OnClickListener {

    private QImageView iconView;
    private QTextView titleView;
    private QTextView detailView;
    private QButton actionButton;
    private QTextView statusView;

	public GuidePageHelperItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
        final QRelativeLayout mainLayout = new QRelativeLayout(mContext);
        final int height = ResHelper.getResources().getDimensionPixelSize(R.dimen.guide_page_item_view_height);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
		addView(mainLayout, params);

        iconView = new QImageView(context);
        iconView.setId(1);
		final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.leftMargin = 48;

        final QLinearLayout textLayout = new QLinearLayout(context);
        textLayout.setOrientation(QLinearLayout.VERTICAL);
        // The text block is positioned with iconParams: vertically centered, against the left
        // edge, 48 raw pixels in.
        mainLayout.addView(textLayout, iconParams);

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
        // The right-hand container sits 48 raw pixels from the right edge, matching the left
        // margin.
        buttonParams.rightMargin = 48;
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final QRelativeLayout statusLayout = new QRelativeLayout(context);
        // statusView and actionButton share this container, so their visibility together decides
        // its width.
        mainLayout.addView(statusLayout, buttonParams);

        final RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The status text is centered; the button has no rules, so it sits at the container's top
        // left.
        statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusView = new QTextView(context);
        statusView.setTextStyleByName("d_green");
        statusLayout.addView(statusView, statusParams);

        final RelativeLayout.LayoutParams buttonLayoutParmas = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionButton = new QButton(context);
        actionButton.setText(ResHelper.getString(R.string.permission_guide_try_manual));
        actionButton.setButtonByType(3);
        // Button clicks come to onClick below, which reads the button's own tag.
        actionButton.setOnClickListener(this);
        statusLayout.addView(actionButton, buttonLayoutParmas);
    }

    @Override
    public void onClick(View v) {
        // The tag is the detailText set by setData(PermissionGuideCustomItemConfig); if that was
        // never called, the tag is null and null is passed on.
        ExternalLinkOpener.open(mContext, (String) v.getTag(), "");

    }

    @TargetApi(8)
    public void setData(PermissionGuideItemConfig item, int status, int position) {
        // Statuses -1 and 2 show the item's summary and label with the denied text, and 2 differs
        // only by a gray title. Status 0 shows title and hint with the granted text. Any other
        // status leaves the row unchanged.
        switch (status) {
            case -1:
                titleView.setText(item.summary);
                detailView.setText(item.label);
                // The title style is reset in each case because an earlier status 2 call may have
                // grayed it.
                titleView.setTextStyleByName("c_black");
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(ResHelper.getString(R.string.permission_guide_page_item_denied));
                // INVISIBLE rather than GONE keeps the button's space, so the container keeps its
                // width.
                actionButton.setVisibility(View.INVISIBLE);
                break;
            case 0:
                titleView.setText(item.title);
                detailView.setText(item.hint);
                titleView.setTextStyleByName("c_black");
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(ResHelper.getString(R.string.permission_guide_page_item_granted));
                actionButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                titleView.setText(item.summary);
                detailView.setText(item.label);
                titleView.setTextStyleByName("c_gray");
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(ResHelper.getString(R.string.permission_guide_page_item_denied));
                actionButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public void setData(PermissionGuideCustomItemConfig item) {
        iconView.setImageBitmap(item.icon);
        titleView.setText(item.title);
        detailView.setText(item.summary);

        statusView.setVisibility(View.VISIBLE);
        // onClick passes this tag to ExternalLinkOpener when the button is pressed.
        actionButton.setTag(item.detailText);
        // Unlike GuidePageCustomItemView, there is no empty check here, so actionText always
        // replaces the default label.
        actionButton.setText(item.actionText);
        actionButton.setVisibility(View.VISIBLE);
    }

}
