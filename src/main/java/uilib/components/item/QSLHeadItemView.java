/*
 * Shows a heading row: a fixed-height card with a title on the left and an icon on the right,
 * wrapped in an outer linear layout whose padding sets the gap around the card. initView builds
 * the views once from either constructor. updateView rebinds them to a HeadItemModel, toggling the
 * bottom padding and swapping the card's click handler, so one view can serve different models in
 * turn.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.HeadItemModel;
import unnamed.ItemUpdatable;

public class QSLHeadItemView extends QLinearLayout implements ItemUpdatable<HeadItemModel> {

    private QImageView mIconView;
    private QTextView mTitleView;

    /**
     * Padding in pixels for 10dp, reused by updateView for the sides, the top and the optional
     * bottom.
     */
    private int mPadding;

    private QRelativeLayout mContainer;

    /**
     * Set before initView runs, because every builder there needs it.
     */
    private Context mContext;

    public QSLHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public QSLHeadItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mPadding = DisplayUtils.dip2px(mContext, 10);
        mContainer = new QRelativeLayout(mContext);
        // The card fills the width and is a fixed 60dp high.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 60));
        mContainer.setBackgroundDrawable(ContextUtils.getDrawable(mContext, R.drawable.qsl_head_item_view_selector));
        addView(mContainer, rootParams);

        mIconView = new QImageView(mContext);
        RelativeLayout.LayoutParams headerIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        headerIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Keeps the right-aligned icon 6.5dp in from the card's edge.
        headerIconParams.rightMargin = DisplayUtils.dip2px(mContext, 6.5f);
        mIconView.setLayoutParams(headerIconParams);
        mContainer.addView(mIconView);

        mTitleView = new QTextView(mContext);
        RelativeLayout.LayoutParams headerTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        headerTitleParams.leftMargin = DisplayUtils.dip2px(mContext, 10);
        ContextUtils.setTextAppearance(mContext,mTitleView, R.style.c_black) ;
        mTitleView.setLayoutParams(headerTitleParams);
        mContainer.addView(mTitleView);

        // Bottom padding starts at 0; updateView adds it only for models that ask for it.
        setPadding(mPadding, mPadding, mPadding, 0);
    }

    @Override
    public void updateView(final HeadItemModel model) {
        mIconView.setImageDrawable(model.getIconDrawable());
        mTitleView.setText(model.getTitleText());

        //底边距
        if (model.hasBottomPadding()) {
            // Padding is reset only when it differs, which skips a needless layout pass when
            // rebinding.
            if (mPadding != getPaddingBottom()) {
                setPadding(mPadding, mPadding, mPadding, mPadding);
            }
        } else {
            if (getPaddingBottom() != 0) {
                setPadding(mPadding, mPadding, mPadding, 0);
            }
        }
        //点击事件
        mContainer.setOnClickListener(null);
        mContainer.setClickable(false);
        // With no listener and no clickable flag, the outer layout's handler is cleared as well;
        // with only the flag set, the card stays non-clickable.
        if (model.getClickListener() == null && !model.isClickable()) {
            setOnClickListener(null);
        } else if (model.getClickListener() != null) {
            // Setting a listener makes the card clickable again; each click reports the model at
            // position 0.
            mContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    model.getClickListener().onItemClick(model, 0);
                }
            });
        }
    }
}
