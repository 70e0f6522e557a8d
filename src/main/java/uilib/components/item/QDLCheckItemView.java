/*
 * Check-box list row, laid out like the arrow row but with a QCheckBox in the accessory slot.
 * Tapping the row, not the box, changes the check state. onClick toggles the box, stores the new
 * state in the model, then lets the base forward the tap to the model's click listener. doUpdateUI
 * copies the stored state back onto the box on each update.
 */
package uilib.components.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uilib.components.QCheckBox;

import unnamed.CheckItemModel;
import unnamed.ItemViewFactory;

public class QDLCheckItemView extends QAbsListRelativeItem<CheckItemModel> {

    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mTrailingView;
    private ImageView mIconView;
    private QCheckBox mCheckBox;

    public QDLCheckItemView(Context context) {
        super(context);
    }

    public QDLCheckItemView(Context context, AttributeSet attrs) {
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
        mCheckBox = new QCheckBox(getContext());
        // The box is given id 5 here, so initUILayout keeps that id; it sits inside the location-7
        // wrapper, which gets id 7. It is made non-focusable and non-clickable so taps go to the
        // row's handler.
        mCheckBox.setId(5);
        mCheckBox.setFocusable(false);
        mCheckBox.setClickable(false);
        return mCheckBox;
    }

    @Override
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        return new RelativeLayout.LayoutParams(ItemViewFactory.getInstance().getCheckIconSize(), ItemViewFactory.getInstance().getCheckIconSize());
    }

    @Override
    protected void doUpdateUI(CheckItemModel model) {
        updateLocation1IconView(mIconView, model.getIconDrawable(), model.getIconBitmap(), model.getGuideItemIcon());
        mTitleView.setText(model.getTitle());
        mSummaryView.setText(model.getSummary());
        mTrailingView.setText(model.getTrailingText());
        mCheckBox.setChecked(model.isChecked());
    }

    @Override
    public void updateView(CheckItemModel model) {
        super.updateView(model);
        // Registers the click handler again after the base, which may have cleared it for a
        // disabled row without a listener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CheckItemModel model = mModel;

        // Toggles before calling the base, so the click listener sees the updated state;
        // non-checkable models go straight to the listener.
        if(model.isCheckable()) {
            mCheckBox.toggle();
            model.setChecked(mCheckBox.isChecked());
        }

        super.onClick(view);
    }

}
