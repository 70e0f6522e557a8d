/*
 * Renders a TextItemModel as a list row with an icon, a title, a summary and a subtitle, placing
 * each view in a numbered slot of the QAbsListRelativeItem base. The createLocation methods build
 * these views and keep them in fields, and doUpdateUI later writes model data into those fields.
 * So the views must be created before any update runs, or the setText calls hit null fields.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ItemViewFactory;
import unnamed.TextItemModel;

public class QDLTextItemView extends QAbsListRelativeItem<TextItemModel>  {

    private TextView mTitleView;
    /**
     * Protected, unlike the other views, so subclasses can reach the summary text.
     */
    protected TextView mSummaryView ;
    private TextView mSubtitleView;
    private ImageView mIconView ;

    public QDLTextItemView(Context context) {
        super(context);
    }

    public QDLTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void doUpdateUI(final TextItemModel model) {

        // The drawable, the bitmap and the tint flag all go to the base helper for slot 1.
        updateLocation1IconView(mIconView, model.getIconDrawable(), model.getIconBitmap(), model.shouldTint());

        mTitleView.setText(model.getTitle());
        mSummaryView.setText(model.getSummary());
        mSubtitleView.setText(model.getSubtitle());

    }

    @Override
    protected View createLocation1View() {
        mIconView = new ImageView(getContext());
        return mIconView;
    }

    @Override
    public ImageView getIconView() {
        // Returns null until createLocation1View has built the icon.
        return this.mIconView;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // Square slot: both width and height take the factory's icon size, not the small size the
        // arrow row uses.
        android.widget.RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ItemViewFactory.getInstance().getIconSize(),
                ItemViewFactory.getInstance().getIconSize());
        return param;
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
    protected View createLocation7View() {

        mSubtitleView = ItemViewFactory.getInstance().createSubtitleView();
        return mSubtitleView;
    }
}
