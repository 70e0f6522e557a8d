/*
 * A bottom dialog with a title, a close button and a confirm button around a LoopView wheel. It
 * reports the chosen index to an OnPickerListener. setTitle and setData only store values;
 * onCreate reads them when it builds the content, so they have to be called before the dialog is
 * created.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.weigan.loopview.LoopView;

import java.util.List;

import unnamed.ScreenUtil;

public class PickerDialog extends CRGTBaseDialog implements View.OnClickListener {

    public String mTitle;
    public List mItems;
    public LoopView mLoopView;
    public OnPickerListener mListener;

    public PickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowAttributes(Gravity.BOTTOM);
        View view = getLayoutInflater().inflate(R.layout.layout_date_picker_dgl, null);
        initView(view);
        // The content takes the full screen width from ScreenUtil and wraps its height.
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenUtil.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(View contentView) {
        TextView title = contentView.findViewById(R.id.tv_title);
        title.setText(mTitle);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        mLoopView = contentView.findViewById(R.id.loopView);
        initLoopView();
    }

    private void initLoopView() {
        // With no items, the wheel is left empty and keeps its default position.
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        mLoopView.setItems(mItems);
        // The wheel starts at index 1, not index 0.
        mLoopView.setInitPosition(1);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.tv_confirm) {
            // Confirm reports the wheel's selected index and then dismisses, but only when a
            // listener is set; without one, the dialog stays open.
            if (mListener != null) {
                mListener.onItemSelected(mLoopView.getSelectedItem());
                dismiss();
            }
        }
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    @NonNull
    public void setData(List items) {
        mItems = items;
    }

    public interface OnPickerListener {
        void onItemSelected(int index);
    }

}
