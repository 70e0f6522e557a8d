/*
 * Maps a button-type code to the layout resource for a dialog's bottom button area and inflates
 * that layout. Each call inflates a new view with no parent, so the caller must attach it. An
 * unknown code throws rather than returning null.
 */
package com.telsalia.uilib.dialog.viewfactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telsalia.uilib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog 按钮列表的 ViewStub 构造类
 */
public class ButtonLayoutFactory {

    /**
     * DialogView的底部按钮的 ViewStub 确立
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {
        /**
         * No case in createButtonLayout handles this value, so passing it ends in the
         * IllegalArgumentException.
         */
        int TYPE_NOT_INITIALIZE = -1;// 未初始化
        int TYPE_TWO_BUTTON_NORMAL = 1;// 两个按钮的ViewStub
        int TYPE_TWO_BUTTON_WHITE_AND_BLUE = 2;// 两个按钮白色按钮在左侧，蓝色按钮在右侧的ViewStub
        int TYPE_ONE_BUTTON_NORMAL = 3;// 一个按钮的ViewStub
        int TYPE_ONE_BUTTON_CANCEL = 4;// 只有一个取消按钮时
        int TYPE_ONE_BUTTON_WHITE_AND_BLUE = 5;// 底部一个蓝色按钮
        int TYPE_TRIP_TIP_DIALOG = 6;// 弹框下方为蓝色背景的弹框
    }

    public static View createButtonLayout(Context context, int buttonLayoutType) {
        View buttonLayoutView;
        switch (buttonLayoutType) {
            case ButtonLayoutFactory.ButtonType.TYPE_TWO_BUTTON_NORMAL:
                // Passing a null root leaves the inflated view without a parent, so the caller
                // decides where it goes. The root element's XML layout params are not applied
                // until the view is added.
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.view_stub_two_button, null);
                break;
            case ButtonLayoutFactory.ButtonType.TYPE_TWO_BUTTON_WHITE_AND_BLUE:
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.view_stub_two_button_permission, null);
                break;
            case ButtonLayoutFactory.ButtonType.TYPE_ONE_BUTTON_NORMAL:
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.view_stub_one_button, null);
                break;
            case ButtonLayoutFactory.ButtonType.TYPE_ONE_BUTTON_CANCEL:
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.item_list_dialog_cancel, null);
                break;
            case ButtonLayoutFactory.ButtonType.TYPE_ONE_BUTTON_WHITE_AND_BLUE:
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.uikit_dialog_bottom_blue_button, null);
                break;
            case ButtonLayoutFactory.ButtonType.TYPE_TRIP_TIP_DIALOG:
                buttonLayoutView = LayoutInflater.from(context).inflate(R.layout.view_stub_one_button_bluebg, null);
                break;
            default:
                // Catches TYPE_NOT_INITIALIZE and any value outside 1 to 6, so a successful call
                // never returns null.
                throw new IllegalArgumentException("未设置正确的按钮类型");
        }
        return buttonLayoutView;
    }

}
