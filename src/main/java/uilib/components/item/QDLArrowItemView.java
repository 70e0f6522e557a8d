/*
 * Arrow-style list row with an icon column, a title with a summary beneath it, and trailing text
 * to the left of a right-pointing arrow image. Its hooks create these views during the base
 * constructor and keep references to them. doUpdateUI then copies the model's icon and texts into
 * those views on each update.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ArrowItemModel;
import unnamed.ContextUtils;
import unnamed.ItemViewFactory;

public class QDLArrowItemView extends QAbsListRelativeItem<ArrowItemModel> {

    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mTrailingView;
    private ImageView mIconView;

    public QDLArrowItemView(Context context) {
        super(context);
    }


    public QDLArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLocation1View() {
        mIconView = new ImageView(getContext());
        return mIconView;
    }

    @Override
    public ImageView getIconView() {
        return mIconView;
    }

    @Override
    protected View createLocation3View() {
        mTitleView = ItemViewFactory.getInstance().createTitleView();
        return mTitleView;
    }

    @Override
    protected View createLocation4View() {
        mSummaryView = ItemViewFactory.getInstance().createSummaryView();
        return mSummaryView;
    }

    @Override
    protected View createLocation6View() {
        mTrailingView = ItemViewFactory.getInstance().createTrailingView();
        return mTrailingView;
    }

    @Override
    protected View createLocation7View() {
        ImageView arrowIcon = new ImageView(getContext());
        arrowIcon.setImageDrawable(ContextUtils.getDrawable(getContext(), R.drawable.common_list_arrow));
        return arrowIcon;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // A square of the factory arrow-icon size, replacing the base class's wrap-content default
        // for the icon.
        return new RelativeLayout.LayoutParams(ItemViewFactory.getInstance().getArrowIconSize(), ItemViewFactory.getInstance().getArrowIconSize());
    }

    @Override
    protected void doUpdateUI(ArrowItemModel model) {
        // The icon goes through the base helper, which collapses the icon column when the model
        // has no icon object, drawable or bitmap.
        updateLocation1IconView(mIconView, model.getIconDrawable(), model.getIconBitmap(), model.getGuideItemIcon());
        mTitleView.setText(model.getTitle());
        mSummaryView.setText(model.getSummary());
        mTrailingView.setText(model.getTrailingText());
    }
}
