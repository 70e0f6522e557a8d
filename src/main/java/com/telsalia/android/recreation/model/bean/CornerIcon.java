/*
 * Holds a card's corner badge and draws it into an ImageView. A pictureEnum code from 1 to 8 maps
 * to a bundled drawable. Code 0, or any code outside that range, maps to 0, and showSelf then
 * falls back to loading iconUrl. A load that succeeds shows the view and one that fails hides it.
 */
package com.telsalia.android.recreation.model.bean;

import android.view.View;
import android.widget.ImageView;

import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.ImageLoadUtil;

public class CornerIcon {
    /**
     * Remote image, used only when pictureEnum has no bundled drawable.
     */
    public String iconUrl;

    /**
     * {@link #NULL 0 非以下类型}
     * {@link #SPECIAL_TOPIC 1 专题}
     * {@link #SPECIAL_PRICE 2 专享价}
     * {@link #HOT_SHOW 3 热映}
     * {@link #FIRST_SHOW 4 首映}
     * {@link #LIMIT_FREE 5 限免}
     * {@link #CLASSIC 6 经典}
     */
    public int pictureEnum;


    static public final int NULL = 0;
    static public final int SPECIAL_TOPIC = 1;
    static public final int SPECIAL_PRICE = 2;
    static public final int HOT_SHOW = 3;
    static public final int FIRST_SHOW = 4;
    static public final int LIMIT_FREE = 5;
    static public final int CLASSIC = 6;
    static public final int HOT_SPOT = 7;
    static public final int INTERVIEW = 8;


    /**
     * Returns the drawable id for pictureEnum, or 0 for NULL or any code outside 1 to 8; for
     * example 3 gives the hot-show drawable and 9 gives 0.
     */
    public int getResource(){
        switch (pictureEnum){
            case NULL:
                return 0;
            case SPECIAL_TOPIC:
                return R.drawable.recreation_corner_icon_special_topic;
            case SPECIAL_PRICE:
                return R.drawable.recreation_corner_icon_special_price;
            case HOT_SHOW:
                return R.drawable.recreation_corner_icon_hot_show;
            case FIRST_SHOW:
                return R.drawable.recreation_corner_icon_first_show;
            case LIMIT_FREE:
                return R.drawable.recreation_corner_icon_limit_free;
            case CLASSIC:
                return R.drawable.recreation_corner_icon_classic;
            case HOT_SPOT:
                return R.drawable.recreation_corner_icon_hot_spot;
            case INTERVIEW:
                return R.drawable.recreation_corner_icon_interview;
        }
        return 0;
    }

    /**
     * Both branches read pictureEnum through getResource, so changing pictureEnum between calls
     * changes which path is taken.
     */
    public void showSelf(final ImageView imageView) {
        if (getResource()!=0) {
            imageView.setImageResource(getResource());
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Visibility is not changed until the load reports back, so the view keeps its earlier
            // visibility meanwhile; a failed load sets it to GONE.
            ImageLoadUtil.loadImage(imageView, iconUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(Object obj, Object path) {
                    imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(Exception e, Object target) {
                    imageView.setVisibility(View.GONE);
                }
            });
        }
    }
}
