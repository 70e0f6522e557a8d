/*
 * Shows a card that holds a header line, one row per list model and a bottom divider, stacked
 * inside a RelativeLayout by view ids. initView builds the card and the reusable header and
 * divider once. Each updateModels call clears the card and rebuilds its children from the new
 * list.
 */
package uilib.components.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import java.util.List;

import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.ItemViewCreator;
import unnamed.ListItemModel;

public class QMutipleItemView extends QRelativeLayout {

    private QRelativeLayout mContainer ;
    private QTextView mHeaderView ;
    private View mDividerView ;

    public QMutipleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView() ;
    }

    public QMutipleItemView(Context context) {
        super(context);
        initView() ;
    }

    private void initView(){
        mContainer = new QRelativeLayout(mContext) ;
        mContainer.setBackgroundDrawable(ContextUtils.getDrawable(getContext(), R.drawable.common_cards_bg));
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT) ;

        mHeaderView = new QTextView(mContext,"f_gray") ;
        // Id 100 is the anchor the first row is placed below, so it must match startId in
        // updateModels.
        mHeaderView.setId(100);
        mHeaderView.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderView.setPadding(DisplayUtils.dip2px(mContext, 16),0,0,0);

        mDividerView = new View(mContext) ;

        addView(mContainer,rootParams);
    }

    public void updateModels(List<ListItemModel> modelList, String header){
        // A null or empty list changes nothing, and the previous rows stay on screen.
        if(modelList != null && modelList.size() > 0) {
            // Clearing first detaches the reused header and divider, since a view that still has a
            // parent cannot be added again.
            mContainer.removeAllViews();
            LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 30));
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            // An empty header keeps whatever text the header showed before.
            if (!TextUtils.isEmpty(header)) {
                mHeaderView.setText(header);
            }
            mContainer.addView(mHeaderView, headerParams);

            // Each row takes the id after the one above it and sits BELOW it: with three models
            // the rows get ids 101, 102 and 103, placed below 100, 101 and 102.
            int startId = 100 ;
            int modelId = startId ;
            for (ListItemModel guideItem : modelList) {
                // Every row is a fixed 72dp high, whatever view the creator returns for its model.
                LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 72));
                itemParams.addRule(RelativeLayout.BELOW,modelId);
                View itemView = ItemViewCreator.create(getContext(), guideItem);
                itemView.setId(modelId + 1);
                itemView.setPadding(DisplayUtils.dip2px(mContext,16),0,0,0);
                mContainer.addView(itemView, itemParams);
                modelId = modelId + 1 ;
            }

            LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 8));
            // modelId now holds the last row's id (103 in the three-row case), so the 8dp divider
            // goes under the last row.
            dividerParams.addRule(RelativeLayout.BELOW,modelId);
            mContainer.addView(mDividerView,dividerParams);
        }
    }



}
