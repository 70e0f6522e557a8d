/*
 * Header for the guide page, inflated from a layout resource, that shows an item count, a title
 * and a detail line. setDoneState hides the info block and shows the image in its place, once.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqpimsecure.plugin.permissionguide.R;

import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QTextView;

import unnamed.ResHelper;

public class GuidePageHeaderView extends QFrameLayout  {
    /**
     * This flag is set by setDoneState; no call in this class switches it back.
     */
    private boolean done;

    private View infoView;
    private QImageView imageView;
    private NumberView countView;
    private QTextView titleView;
    private QTextView detailView;

    public GuidePageHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GuidePageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final View customView = ResHelper.inflate(context, R.layout.layout_guide_page_header_view, null);
        // The layout is inflated with no parent, so these MATCH_PARENT params set its size inside
        // the frame.
        addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        infoView = ResHelper.findView(customView, R.id.guide_item_info);
        imageView = (QImageView) ResHelper.findView(customView, R.id.guide_header_image);
        countView = (NumberView) ResHelper.findView(customView, R.id.guide_item_count);
        titleView = (QTextView) ResHelper.findView(customView, R.id.guide_header_title);
        detailView = (QTextView) ResHelper.findView(customView, R.id.guide_header_detail);
    }

    public void setDoneState() {
        // Calls after the first do nothing.
        if (!done) {
            infoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            done = true;
        }
    }

    public void setGuideItemCount(int count) {
        // NumberView clamps negatives to 0 and animates when the count goes down.
        countView.setNumber(count);
    }

    public void setGuideHeaderTitle(String title) {
        titleView.setText(title);
    }

    public void setGuideHeaderDetail(String detail) {
        detailView.setText(detail);
    }


}
