/*
 * Builds a configured RecyclerView for list-style dialogs. Each helper creates a new view and sets
 * its layout manager, an optional divider decoration and a background. getRecyclerView picks the
 * helper from an OptionRecyclerViewType code. The views are created in code rather than inflated.
 * No adapter is set here, so the caller must attach one.
 */
package com.telsalia.uilib.dialog.viewfactory;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.decoration.DividerItemDecoration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表式Dialog RecyclerView
 */
public class RecyclerViewFactory {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionRecyclerViewType {
        int TYPE_RECYCLER_VIEW_NORMAL = 1;// 普通的recycler view
        int TYPE_RECYCLER_WITH_CORNEL = 2;// recycler view 带radius
        int TYPE_RECYCLER_VIEW_MULTIPLE = 3;// 多选的recyclerView
        int TYPE_RECYCLER_VIEW_WITH_CORNEL_WITH_DIVIDER = 4;// 底部带radius和分隔线的
        int TYPE_RECYCLER_VIEW_WITH_CORNEL_WITH_DIVIDER_NULL_LAST = 5;// 底部带radius和分隔线的, 但最后一条无分隔线
    }

    /**
     * 获得列表式 Dialog 带radius不含有分隔线
     */
    public static RecyclerView getCornerRecyclerView(Context context) {
        // Vertical list with no item decoration, using the bg_white_shape_4 drawable as its
        // background.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackground(context.getResources().getDrawable(R.drawable.bg_white_shape_4));
        return recyclerView;
    }

    /**
     * 获得列表式 Dialog 底部radius,含有分隔线
     * @param lastHasDivider if true 最后一条为有分隔线模式,false 为无分隔线模式
     */
    public static RecyclerView getCornerWithDividerRecyclerView(Context context, boolean lastHasDivider) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The lastHasDivider flag goes straight into the decoration. getRecyclerView passes false
        // for type 5 and true for type 4.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, lastHasDivider));
        recyclerView.setBackground(context.getResources().getDrawable(R.drawable.bg_white_shape_4));
        return recyclerView;
    }

    /**
     * 获得多选式 Dialog
     */
    public static RecyclerView getMultipleRecyclerView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Calling setLayoutManager again replaces the linear manager set just above, so items lay
        // out in a three-column grid. For example, seven items fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Uses a plain colour background, not the bg_white_shape_4 drawable of the corner
        // variants.
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.C_FFFFFF));
        return recyclerView;
    }

    /**
     * 获得普通式 Dialog 带有分隔线
     */
    public static RecyclerView getNormalRecyclerView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Uses the decoration constructor that takes an int third argument, here 0, not the
        // boolean form used by the corner-with-divider variant.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, 0));
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.C_FFFFFF));
        return recyclerView;
    }

    /**
     * 根据 RecyclerView 类型生产
     */
    public static RecyclerView getRecyclerView(Context context, int recyclerViewType) {
        switch (recyclerViewType) {
            case OptionRecyclerViewType.TYPE_RECYCLER_VIEW_WITH_CORNEL_WITH_DIVIDER_NULL_LAST:
                return getCornerWithDividerRecyclerView(context,false);
            case OptionRecyclerViewType.TYPE_RECYCLER_VIEW_WITH_CORNEL_WITH_DIVIDER:
                return getCornerWithDividerRecyclerView(context,true);
            case OptionRecyclerViewType.TYPE_RECYCLER_VIEW_MULTIPLE:
                return getMultipleRecyclerView(context);
            case OptionRecyclerViewType.TYPE_RECYCLER_WITH_CORNEL:
                return getCornerRecyclerView(context);
            case OptionRecyclerViewType.TYPE_RECYCLER_VIEW_NORMAL:
                return getNormalRecyclerView(context);
            default:
                // Unknown codes return null, so callers must check the result before adding the
                // view.
                return null;
        }
    }
}
