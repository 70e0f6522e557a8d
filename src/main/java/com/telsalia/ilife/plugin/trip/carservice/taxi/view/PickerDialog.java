/*
 * Shows a bottom-anchored dialog with a title and a looping wheel of items. The close button
 * dismisses it, and the confirm button reports the wheel's selected index to a listener. Title and
 * items are read once, when the dialog is created, so setTitle and setData must run before it is
 * first shown.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;
import com.weigan.loopview.LoopView;

import java.util.List;

import unnamed.ScreenUtil2;

public class PickerDialog extends CRGTBaseDialog implements View.OnClickListener {
    public interface OnPickerListener {
        void onItemSelected(int selectPosition);
    }

    public LoopView mLoopView;
    public String mTitle;
    public List mItems;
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
        // Content width is pinned to the screen width, so the panel spans the bottom edge.
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenUtil2.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @NonNull
    public void setData(List items) {
        mItems = items;
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    private void initLoopView() {
        if (mItems != null && !mItems.isEmpty()) {
            mLoopView.setItems(mItems);
            // The wheel starts on the second item, index 1, rather than the first. This step is
            // skipped for a null or empty list, leaving the wheel without items.
            mLoopView.setInitPosition(1);
        }
    }

    private void initView(View view) {
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(mTitle);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        mLoopView = view.findViewById(R.id.loopView);
        initLoopView();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_confirm) {
            if (mListener != null) {
                // Reports the selected index within mItems. Without a listener, the confirm button
                // leaves the dialog open.
                mListener.onItemSelected(mLoopView.getSelectedItem());
                dismiss();
            }
        }
    }
}
