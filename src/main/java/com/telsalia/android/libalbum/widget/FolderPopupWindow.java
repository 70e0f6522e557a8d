package com.telsalia.android.libalbum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Full-width list of album folders over a dimmed background. setMargin keeps the bottom panel of
 * the page uncovered; tapping the dimmed part dismisses it.
 */
public class FolderPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public final ListView mListView;
    public final FrameLayout mRoot;
    public OnItemClickListener mOnItemClickListener;

    public FolderPopupWindow(Context context, BaseAdapter adapter) {
        super(context);
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x99000000);
        mRoot.setOnClickListener(v -> dismiss());
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels * 5 / 8;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight,
                Gravity.BOTTOM);
        mRoot.addView(mListView, lp);
        setContentView(mRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Leaves margin pixels free at the bottom of the screen. */
    public void setMargin(int margin) {
        mRoot.setPadding(0, 0, 0, margin);
    }
}
