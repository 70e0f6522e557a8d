/*
 * Renders a TextArrowItemModel as a row with a title, a subtitle and a trailing arrow but no icon,
 * each built for a numbered slot of the QAbsListRelativeItem base. The title and subtitle are kept
 * in fields for doUpdateUI to fill, so they must exist before any update.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.ItemViewFactory;
import unnamed.TextArrowItemModel;

public class QSLTextArrowItemView extends QAbsListRelativeItem<TextArrowItemModel>  {

    private TextView mTitleView;
    private TextView mSubtitleView;


    public QSLTextArrowItemView(Context context) {
        super(context);
    }

    public QSLTextArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void doUpdateUI(final TextArrowItemModel model) {
        // Only the two texts change per model; the arrow stays as built.
        mTitleView.setText(model.getTitle());
        mSubtitleView.setText(model.getSubtitle());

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
        // Fixed arrow that no update changes, so no field keeps it.
        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageDrawable(ContextUtils.getDrawable(getContext(), R.drawable.common_list_arrow));
        return arrowView;
    }

}
