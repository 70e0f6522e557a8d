/*
 * Inflates the image area of a dialog from an image-size code, with one layout for each size.
 */
package com.telsalia.uilib.dialog.viewfactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telsalia.uilib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog 图片的 ViewStub 构造类
 */
public class ImageLayoutFactory {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
        int TYPE_IMAGE_200 = 1;// 200 尺寸大图
        int TYPE_IMAGE_120 = 2;// 120 尺寸中图
        int TYPE_IMAGE_65 = 3;// 65 尺寸小图
        int TYPE_IMAGE_107 = 4;// 107 尺寸图
        /**
         * No case below handles this code, so it falls to default and the caller gets null instead
         * of an image view.
         */
        int TYPE_IMAGE_NULL = 5;// 无图形式
    }


    public static View createImageLayout(Context context, int imageType) {
        switch (imageType) {
            case ImageType.TYPE_IMAGE_200:
                return LayoutInflater.from(context).inflate(R.layout.view_stub_big_image, null);
            case ImageType.TYPE_IMAGE_120:
                return LayoutInflater.from(context).inflate(R.layout.view_stub_middle_image, null);
            case ImageType.TYPE_IMAGE_65:
                return LayoutInflater.from(context).inflate(R.layout.view_stub_small_image, null);
            case ImageType.TYPE_IMAGE_107:
                return LayoutInflater.from(context).inflate(R.layout.view_stub_image_size_107, null);
            // Any code outside 1 to 4, TYPE_IMAGE_NULL included, returns null instead of throwing.
            default:
                return null;
        }
    }

}
