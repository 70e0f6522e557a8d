/*
 * Shows one image per row: onRefreshView sets the image view's width to the item width, then
 * starts an ImageLoader request for the bound string that delivers a File. On success the file is
 * decoded and scaled to the item width and a 76dp height and set on the image view; on failure
 * only a log line is written.
 */
package com.telsalia.android.news.view.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.news.R;
import com.telsalia.android.news.utils.BitmapUtil;
import com.telsalia.android.news.utils.ViewUtil;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.File;

public class ImageHolder extends BaseRVHolder<String> {
    public static final String TAG = "ImageHolder";
    public ImageView ivImage;
    /**
     * Latest string bound to this holder; recycling changes it, which lets stale load results be
     * dropped.
     */
    private String currentBean;

    public ImageHolder(Context context, ViewGroup parent, BaseRVAdapter<String> adapter, int viewType, int itemViewLayoutId) {
        super(context, parent, adapter, viewType, itemViewLayoutId);
    }

    @Override
    public void initView(View convertView) {
        ivImage = convertView.findViewById(R.id.news_item_image);
    }

    @Override
    public void onRefreshView(String bean, int position, int itemWidth) {
        final int itemWith = itemWidth;
        // Captured per request so the callback can compare it with currentBean.
        final String requestBean = bean;
        currentBean = bean;
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = itemWidth;
        ivImage.setLayoutParams(layoutParams);
        ImageLoader.with(context)
                .load(bean)
                .listen(new ImageLoadListener<File>() {

                    @Override
                    public void onFailed(Exception e, Object tag) {
                        CRGTLog.e(TAG, "load onFailed");
                    }

                    @Override
                    public void onSuccess(File resource, Object tag) {
                        // If the holder was rebound while loading, currentBean differs and the
                        // file is ignored, so a late image never lands on the wrong row.
                        if (resource != null && TextUtils.equals(requestBean, currentBean)) {
                            BitmapFactory.Options bitmapOption = BitmapUtil.INSTANCE.getBitmapOption(resource.getAbsolutePath());
                            CRGTLog.e(TAG, "load success height: " + bitmapOption.outHeight + " ; width: " + bitmapOption.outWidth + " ; itemWith: " + itemWith + " ; itemHeight: " + ViewUtil.dp2px(76));
                            // The file is decoded with the 76dp height and item width passed as
                            // target sizes, then zoomBitmap brings it to itemWith by 76dp.
                            Bitmap decodedBitmap = BitmapUtil.INSTANCE.getBitmapFromPath(resource.getAbsolutePath(), ViewUtil.dp2px(76), itemWith);
                            Bitmap bitmap = BitmapUtil.INSTANCE.zoomBitmap(decodedBitmap,itemWith, ViewUtil.dp2px(76));
                            CRGTLog.d(TAG, "new bitmap height: " + bitmap.getHeight() + " ; width: " + bitmap.getWidth());
                            ivImage.setImageBitmap(bitmap);
                        }
                    }


                })
                .startLoad();
    }


}
