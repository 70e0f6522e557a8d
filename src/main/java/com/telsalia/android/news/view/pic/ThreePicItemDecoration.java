/*
 * Spaces the items of a three-per-row layout so each item gives up the same total width.
 */
package com.telsalia.android.news.view.pic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.xlog.CRGTLog;

public class ThreePicItemDecoration extends RecyclerView.ItemDecoration {
    public final static String TAG = "ThreePicItemDecoration";
    public int space = 0;//分割线距离

    public ThreePicItemDecoration(int space) {
        super();
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // mode is 1, 2 or 3 for the first, second or third item of a row; with space 30, position
        // 0 gets left 0 right 20, position 1 gets 10 and 10, position 2 gets 20 and 0, so every
        // item loses 20 and each gap between neighbours is 30.
        int mode = position % 3 + 1;
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = (mode - 1) * space / 3;
        outRect.right = (3 - mode) * space / 3;
        CRGTLog.d(TAG, "getItemOffsets position: " + position + " ; mode: " + mode + " ; left = " + outRect.left + " ; right = " + outRect.right + " ; top = " + outRect.top + " ; bottom = " + outRect.bottom);
    }
}
