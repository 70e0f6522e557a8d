/*
 * Wraps one CRGTCommonDialog, created in the constructor, and fills it section by section. Each
 * build method looks up a fixed view id in the layout it is given, sets text, an image or click
 * handling, and adds the layout to the dialog with match-parent width and wrap-content height.
 * Each build method returns this so calls chain. assembleDialog hands back that same dialog, so
 * subclasses such as AutoAdapterController decide which sections to add and in what order.
 */
package com.telsalia.uilib.dialog.controller;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;

public class CommonDialogController implements IDialogController {
    /**
     * Created once per controller; every build call adds to this same instance.
     */
    public CRGTCommonDialog mDialog;

    public CommonDialogController(Context context) {
        mDialog = new CRGTCommonDialog(context);
    }

    /**
     * 设置Title部分的View
     */
    public CommonDialogController buildTitleView(View titleView, String title) {
        // titleView must contain R.id.tv_title; otherwise findViewById returns null and setText
        // throws.
        TextView tvTitle = titleView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Bold is drawn through the paint, so no bold typeface is needed.
        tvTitle.getPaint().setFakeBoldText(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addTitleLayout(titleView, params);
        return this;
    }

    /**
     * 设置内容部分的View
     */
    public CommonDialogController buildContentView(View contentView, Spannable spannable) {
        // Takes a Spannable so that setText keeps any styled spans in the message.
        TextView tvMessage = contentView.findViewById(R.id.tv_content);
        tvMessage.setText(spannable);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addContentLayout(contentView, params);
        return this;
    }

    public CommonDialogController buildOneButtonView(View buttonView, DialogOneButtonClickListener listener,String buttonText,boolean autoDismiss) {
        TextView tvOneButton = buttonView.findViewById(R.id.tv_one_button);
        tvOneButton.setText(buttonText);
        tvOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the listener, so the listener sees a dialog that is already
                // dismissed; with a null listener, the click only dismisses.
                if (autoDismiss){
                    mDialog.dismiss();
                }
                if (null != listener) {
                    listener.onClick();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addButtonLayout(buttonView, params);
        return this;
    }

    /**
     * Same as buildOneButtonView, but it binds R.id.tv_one_button2, so the layout passed in must
     * contain that id instead.
     */
    public CommonDialogController buildOneButtonViewUseBg(View buttonView, DialogOneButtonClickListener listener,String buttonText,boolean autoDismiss) {
        TextView tvOneButton = buttonView.findViewById(R.id.tv_one_button2);
        tvOneButton.setText(buttonText);
        tvOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoDismiss){
                    mDialog.dismiss();
                }
                if (null != listener) {
                    listener.onClick();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addButtonLayout(buttonView, params);
        return this;
    }

    /**
     * Both tv_left and tv_right must exist; one listener serves both sides, and each side calls
     * its own listener method after the same optional dismiss.
     */
    public CommonDialogController buildTwoButtonView(View buttonView, DialogTwoButtonClickListener listener,String leftButtonText, String rightButtonText,boolean autoDismiss) {
        TextView tvLeft = buttonView.findViewById(R.id.tv_left);
        TextView tvRight = buttonView.findViewById(R.id.tv_right);
        tvLeft.setText(leftButtonText);
        tvRight.setText(rightButtonText);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoDismiss){
                    mDialog.dismiss();
                }
                if (null != listener) {
                    listener.onLeftClick();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoDismiss){
                    mDialog.dismiss();
                }
                if (null != listener) {
                    listener.onRightClick();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addButtonLayout(buttonView, params);
        return this;
    }

    public CommonDialogController buildImageView(Context context, View imageView,@DrawableRes int localImage, String url) {
        ImageView imageContent = imageView.findViewById(R.id.ic_icon);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageContent.setScaleType(ImageView.ScaleType.FIT_XY);
        //代表url
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context)
                    .load(url)
                    .show(imageContent);
        } else if (localImage != 0){
            ImageLoader.with(context)
                    .load(Integer.valueOf(localImage))
                    .show(imageContent);
        }


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.addImageLayout(imageView,params);
        return this;
    }

    @Override
    public CRGTCommonDialog assembleDialog() {
        // No assembly happens here; the dialog holds only what earlier build calls added.
        return mDialog;
    }
}
