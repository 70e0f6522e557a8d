/*
 * Loads images from a URL into an ImageView through a request manager obtained from the map SDK's
 * application context. Each helper applies a different set of request options. The radius helpers
 * take sizes in dp and convert them to pixels before building a transformation that chains a
 * CropTransform with a corner or circle shape.
 */
package com.se.business.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.se.core.utils.TextUtils;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.utils.MathUtils;

import unnamed.CornerTransform;
import unnamed.CropTransform;
import unnamed.MultiTransformation;
import unnamed.RequestManager;
import unnamed.RequestOptions;

public class MapGlideUtils {

    /**
     * 加载圆形图片到ImageView
     *
     * @param url         链接
     * @param imageView   装载Image的容器
     * @param placeholder 占位图片资源id
     * @param error       加载失败的占位图片资源id
     */

    public static void loadRound(String url, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error) {
        // Unlike loadImg, this method has no empty-URL or null-view guard. The placeholder and
        // error drawable ids go straight into the options.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .centerCrop()
                .circleCrop();
        RequestManager glide = RequestManager.with(LKMap.getApplicationContext());
        glide.load(url).apply(options).into(imageView);
    }

    /**
     * 加载图片到ImageView
     *
     * @param url       链接
     * @param imageView 装载Image的容器
     */
    public static void loadImg(String url, ImageView imageView) {

        // An empty URL or a null view skips the load, so the view keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(url)
                && imageView != null) {
            RequestManager glide = RequestManager.with(LKMap.getApplicationContext());
            glide.load(url).into(imageView);
        }
    }

    /**
     * 加载图片到ImageView
     *
     * @param url       链接
     * @param imageView 装载Image的容器
     * @param radius    圆角dp
     */
    public static void loadRadius(String url, ImageView imageView, float radius, int cornerType) {
        // cornerType 0 rounds all corners. Any other value, for example 1, rounds only the top
        // corners.
        CornerTransform.CornerType corner = (cornerType == 0) ? CornerTransform.CornerType.ALL : CornerTransform.CornerType.TOP;
        RequestManager glide = RequestManager.with(LKMap.getApplicationContext());
        // The dp radius passes through dp2px and is cast to int, which drops any fractional pixel.
        glide.load(url).
                apply(RequestOptions.transform(new MultiTransformation(new CropTransform(), new CornerTransform((int) MathUtils.dp2px(LKMap.getApplicationContext(), radius), 0, corner))))
                .into(imageView);
    }

    /**
     * 加载图片到ImageView
     *
     * @param url       链接
     * @param imageView 装载Image的容器
     * @param radius    圆角dp
     */
    public static void loadRadiusColor(String url, ImageView imageView, float radius, @ColorRes int color, float border_radius, @ColorRes int border_color) {
        RequestManager glide = RequestManager.with(LKMap.getApplicationContext());
        // Both the shape radius and the border width are converted from dp to pixels, while the
        // two colors are passed as resource ids.
        glide.load(url).
                apply(RequestOptions.transform(new MultiTransformation(new CropTransform(), new GlideCircleTransform((int) MathUtils.dp2px(LKMap.getApplicationContext(), radius), color, (int) MathUtils.dp2px(LKMap.getApplicationContext(), border_radius), border_color))))
                .into(imageView);
    }

    /**
     * 加载图片到ImageView
     *
     * @param url       链接
     * @param imageView 装载Image的容器
     * @param radius    圆角dp
     */
    public static void loadRadius(String url, ImageView imageView, float radius) {
        RequestManager glide = RequestManager.with(LKMap.getApplicationContext());
        // Uses the same crop chain as loadRadiusColor but with no border width, and the color is
        // fixed to the semap_gray resource.
        glide.load(url).
                apply(RequestOptions.transform(new MultiTransformation(new CropTransform(), new GlideCircleTransform((int) MathUtils.dp2px(LKMap.getApplicationContext(), radius), R.color.semap_gray))))
                .into(imageView);
    }
}
