/*
 * Centered dialog built from one inflated layout with five FrameLayout slots: image, title,
 * content, button and list. The constructor sets up the window, inflates the layout, looks up the
 * slots and makes the layout the content view, so every add method can be called right after
 * construction and before show(). Each add method reveals its slot and appends the given view.
 * Calling one twice stacks both views in the same FrameLayout.
 */
package com.telsalia.uilib.dialog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.telsalia.uilib.R;

/**
 * 通用弹窗
 * <p>
 * 分为图片、标题、文本、按钮、 RecyclerView 五个区域
 */
public class CRGTCommonDialog extends CRGTBaseDialog {
    public FrameLayout mImageLayout;
    public FrameLayout mTitleLayout;
    public FrameLayout mContentLayout;
    public FrameLayout mButtomLayout;
    public FrameLayout mRecyclerViewLayout;

    public CRGTCommonDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public CRGTCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setWindowBottomNormal();
        // Inflated with no parent, so the root's layout_ attributes from the XML are ignored and
        // setContentView supplies its size instead.
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_common, null);
        initContainer(mRoot);
        setContentView(mRoot);
    }

    private void initContainer(View rootView) {
        mImageLayout = rootView.findViewById(R.id.fl_image);
        mTitleLayout = rootView.findViewById(R.id.fl_title);
        mContentLayout = rootView.findViewById(R.id.fl_content);
        mButtomLayout = rootView.findViewById(R.id.fl_button);
        mRecyclerViewLayout = rootView.findViewById(R.id.fl_list);
    }


    /**
     * The transparent background leaves only the inflated layout's own drawing visible. The method
     * also applies the given animation style and centers the window, and leaves width and height
     * as the theme sets them.
     */
    private void setWindowBottomNormal() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(R.style.style_dialog);
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    /**
     * A slot is shown on first use; nothing here hides it again or removes earlier children.
     */
    public void addButtonLayout(View view, ViewGroup.LayoutParams params) {
        mButtomLayout.setVisibility(View.VISIBLE);
        mButtomLayout.addView(view, params);
    }

    public void addContentLayout(View view, ViewGroup.LayoutParams params) {
        mContentLayout.setVisibility(View.VISIBLE);
        mContentLayout.addView(view, params);
    }


    public void addImageLayout(View view, ViewGroup.LayoutParams params) {
        mImageLayout.setVisibility(View.VISIBLE);
        mImageLayout.addView(view, params);
    }


    public void addRecyclerViewLayout(View view, ViewGroup.LayoutParams params) {
        mRecyclerViewLayout.setVisibility(View.VISIBLE);
        mRecyclerViewLayout.addView(view, params);
    }


    public void addTitleLayout(View view, ViewGroup.LayoutParams params) {
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleLayout.addView(view, params);
    }
}
