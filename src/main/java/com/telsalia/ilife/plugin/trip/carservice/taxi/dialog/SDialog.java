/*
 * Collects button labels and click handlers, and hands them to a SimpleDialog only when show is
 * called, so content and buttons can be set in any order before that. addBtn and setContent return
 * the same instance, so calls can be chained.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uilib.crgt.SimpleDialog;

public class SDialog implements IDialog {

    public SimpleDialog mDialog;
    public List<Pair<String, View.OnClickListener>> mBtns;

    public SDialog(Context context) {
        mDialog = new SimpleDialog(context);
        mBtns = new ArrayList<>();
    }

    @Override
    public IDialog addBtn(String btn, View.OnClickListener listener) {
        mBtns.add(new Pair<>(btn, listener));
        return this;
    }

    @Override
    public IDialog setContent(String content) {
        mDialog.setContent(content);
        return this;
    }

    @Override
    public void show() {
        // One button becomes the positive button. With two, the first one added is the negative
        // button and the second the positive. With zero or more than two, no buttons are set.
        if (mBtns.size() == 1) {
            mDialog.setPositiveButton(mBtns.get(0).first, mBtns.get(0).second);
        } else if (mBtns.size() == 2) {
            mDialog.setNegativeButton(mBtns.get(0).first, mBtns.get(0).second);
            mDialog.setPositiveButton(mBtns.get(1).first, mBtns.get(1).second);
        }
        mDialog.show();
    }
}
