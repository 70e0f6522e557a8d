/*
 * Renders an ArrowItemModel2 as a row with a small icon, a title, a subtitle and a trailing arrow,
 * each built for a numbered slot of the QAbsListRelativeItem base. The icon, title and subtitle
 * views are kept in fields for doUpdateUI to fill, so they must be created before any update. The
 * arrow is a fixed drawable and no update touches it.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ArrowItemModel2;
import unnamed.ContextUtils;
import unnamed.ItemViewFactory;

public class QSLArrowItemView extends QAbsListRelativeItem<ArrowItemModel2>  {

    private TextView mTitleView;
    private TextView mSubtitleView;
    private ImageView mIconView;


    public QSLArrowItemView(Context context) {
        super(context);
    }

    public QSLArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected View createLocation2View() {

        mTitleView = ItemViewFactory.getInstance().createTitleView();
        return mTitleView;
    }

    @Override
    protected View createLocation6View() {

        mSubtitleView = ItemViewFactory.getInstance().createSubtitleView();
        return mSubtitleView;
    }

    @Override
    protected View createLocation7View() {
        // Not kept in a field because no update reads or changes it.
        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageDrawable(ContextUtils.getDrawable(getContext(), R.drawable.common_list_arrow));
        return arrowView;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        // Square slot sized by the factory's small icon size on both sides.
        android.widget.RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ItemViewFactory.getInstance().getSmallIconSize(),
                ItemViewFactory.getInstance().getSmallIconSize());
        return param;
    }


    @Override
    protected void doUpdateUI(final ArrowItemModel2 model) {

        // The drawable, the bitmap and the tint flag all go to the base helper for slot 1.
        updateLocation1IconView(mIconView, model.getIconDrawable(),
                model.getIconBitmap(), model.shouldTint());

        mTitleView.setText(model.getTitle());
        mSubtitleView.setText(model.getSubtitle());

    }

}
