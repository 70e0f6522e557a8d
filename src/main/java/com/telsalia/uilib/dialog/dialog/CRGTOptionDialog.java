/*
 * Bottom sheet dialog with header, list and footer slots held inside a root LinearLayout. The
 * constructor inflates the layout, looks up the containers and sets the layout as content before
 * adjusting the window, so callers can fill and restyle the slots right after construction. Each
 * add method reveals its container and appends the view. The remaining setters change backgrounds
 * and the list container's side margins.
 */
package com.telsalia.uilib.dialog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.adapter.BaseDialogListAdapter;
import com.telsalia.uilib.dialog.model.ListDialogConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表 Dialog
 */
public class CRGTOptionDialog<APT extends BaseDialogListAdapter, T extends ListDialogConvertor> extends CRGTBaseDialog {
    public FrameLayout flHeaderContainer;
    public FrameLayout flFooterContainer;
    public FrameLayout flRecyclerViewContainer;
    public LinearLayout rootView;

    public List<T> mList = new ArrayList<>();

    public CRGTOptionDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CRGTOptionDialog(@NonNull Context context, int themeResId) {
        // Both steps need only the window, which Dialog creates in its constructor, so neither
        // waits for show().
        super(context, themeResId);
        initView();
        setWindowBottomNormal();
    }

    private void initView() {
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_crgt_new_option_list, null);
        flHeaderContainer = mRoot.findViewById(R.id.fl_title_container);
        flFooterContainer = mRoot.findViewById(R.id.fl_footer);
        flRecyclerViewContainer = mRoot.findViewById(R.id.fl_recycler_view_container);
        rootView = mRoot.findViewById(R.id.ll_root);
        setContentView(mRoot);
    }

    private void setWindowBottomNormal() {
        // Full width, content height and bottom gravity pin the sheet to the bottom edge. The
        // transparent window background leaves rootView's drawable as the visible backdrop.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    /**
     * 添加 RecyclerView
     */
    public void addRecyclerView(RecyclerView recyclerView, ViewGroup.LayoutParams lineLayoutParams) {
        // A container is made visible on first add, and repeated adds stack views in the same
        // FrameLayout.
        flRecyclerViewContainer.setVisibility(View.VISIBLE);
        flRecyclerViewContainer.addView(recyclerView, lineLayoutParams);
    }

    /**
     * 底部
     */
    public void addFooterView(View footerView, ViewGroup.LayoutParams layoutParams) {
        flFooterContainer.setVisibility(View.VISIBLE);
        flFooterContainer.addView(footerView, layoutParams);
    }

    /**
     * 顶部
     */
    public void addHeaderView(View headerView, ViewGroup.LayoutParams layoutParams) {
        flHeaderContainer.setVisibility(View.VISIBLE);
        flHeaderContainer.addView(headerView, layoutParams);
    }

    /**
     * 设置背景
     */
    public void setBgDrawable(Drawable drawable) {
        // Replaces the root background; with the transparent window, this is what frames the whole
        // sheet.
        rootView.setBackground(drawable);
    }

    /**
     * 设置 RecyclerView 容器背景
     */
    public void setRecyclerViewContainerBackGround(@DrawableRes int background) {
        flRecyclerViewContainer.setBackgroundResource(background);
    }

    /**
     * 设置 RecyclerView 容器左右margin
     */
    public void setRecyclerViewContainerPadding(int margin) {
        // New LinearLayout params replace any the container had, resetting it to full width and
        // content height with no top or bottom margin. For example, a margin of 24 gives 24 px on
        // each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        flRecyclerViewContainer.setLayoutParams(layoutParams);
    }
}
