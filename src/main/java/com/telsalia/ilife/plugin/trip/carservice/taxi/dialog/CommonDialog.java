/*
 * Wraps a CRGTCommonDialog behind the IDialog builder calls. setContent inflates a text content
 * layout and adds it at once, while addBtn only records label and listener pairs in mBtns. show()
 * turns those pairs into a button row just before display: one pair gets the one-button layout and
 * two pairs get the left/right layout. With no pairs, or with three or more, no button row is
 * added. Each button dismisses the dialog before it runs its own listener.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.viewfactory.ButtonLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ContentLayoutFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IDialog}实现类，内部使用CRGTCommonDialog.
 */
public class CommonDialog implements IDialog {
    public CRGTCommonDialog mDialog;
    public List<Pair<String, View.OnClickListener>> mBtns;

    public CommonDialog(Context context) {
        mDialog = new CRGTCommonDialog(context);
        mBtns = new ArrayList<>();
    }

    @Override
    public CommonDialog setContent(String text) {
        View layout = ContentLayoutFactory.createContentLayout(mDialog.getContext(), 2);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        tvContent.getPaint().setFakeBoldText(true);
        tvContent.setText(text);
        mDialog.addContentLayout(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public CommonDialog addBtn(String content, View.OnClickListener listener) {
        // Pairs are kept in call order. The first becomes the single or left button and the second
        // becomes the right one.
        mBtns.add(new Pair<>(content, listener));
        return this;
    }

    @Override
    public void show() {
        if (mBtns == null || mBtns.isEmpty()) {
            mDialog.show();
            return;
        }
        View layout = null;
        if (mBtns.size() == 1) {
            layout = ButtonLayoutFactory.createButtonLayout(mDialog.getContext(), 3);
            TextView tvSingle = layout.findViewById(R.id.tv_one_button);
            setTextWithClickListener(tvSingle, mBtns.get(0));
        } else if (mBtns.size() == 2) {
            layout = ButtonLayoutFactory.createButtonLayout(mDialog.getContext(), 1);
            TextView tvLeft = layout.findViewById(R.id.tv_left);
            TextView tvRight = layout.findViewById(R.id.tv_right);
            setTextWithClickListener(tvLeft, mBtns.get(0));
            setTextWithClickListener(tvRight, mBtns.get(1));
        }
        if (layout != null) {
            mDialog.addButtonLayout(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog.show();
    }

    /**
     * 设置文案和点击后取消弹窗并回调onClickListener
     */
    private void setTextWithClickListener(TextView btn, final Pair<String, View.OnClickListener> listener) {
        // If the view or the pair is missing, that button is left without text or a click handler.
        if (btn == null || listener == null) {
            return;
        }
        btn.setText(listener.first);
        btn.setOnClickListener(v -> {
            // Because dismiss runs first, the caller's listener runs after the dialog is closed. A
            // null listener still closes the dialog.
            mDialog.dismiss();
            if (listener.second != null) {
                listener.second.onClick(v);
            }
        });
    }
}
