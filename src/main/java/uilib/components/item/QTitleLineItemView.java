/*
 * Shows a single-line section title on a segmentation background, built once in init from either
 * constructor and refilled from a TitleLineModel by updateView.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.GuideItem;
import unnamed.ItemUpdatable;
import unnamed.TextViews;
import unnamed.TitleLineModel;

public class QTitleLineItemView extends RelativeLayout implements ItemUpdatable {
    private TextView mTitleView;

    public QTitleLineItemView(Context context) {
        super(context);
        init(context);
    }

    public QTitleLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ContextUtils.setBackground(this, R.drawable.common_segmentation);

        mTitleView = TextViews.createSingleLine();
        // Gives the title a fixed id of 1 inside this layout.
        mTitleView.setId(1);
        final android.widget.RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Indents the title 13dp from the left edge while it spans the full width.
        param.leftMargin = DisplayUtils.dip2px(context, 13);
        mTitleView.setSingleLine() ;
        addView(mTitleView, param);
    }

    @Override
    public void updateView(GuideItem model) {
        // Any GuideItem that is not a TitleLineModel makes this cast throw ClassCastException.
        TitleLineModel titleLineModel = (TitleLineModel) model;
        mTitleView.setText(titleLineModel.getTitle());
    }
}
