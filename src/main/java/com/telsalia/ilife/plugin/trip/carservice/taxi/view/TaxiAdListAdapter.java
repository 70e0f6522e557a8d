/*
 * Shows a list of ads in a RecyclerView, with one shadowed image per row, sized from its ad and
 * loaded through AdvertManager. Pressing a row whose action URL is not empty opens that URL and
 * reports a click with the row's position. A successful image load reports a show at most once per
 * position, tracked in hasShowList. setData replaces the whole list and redraws every row.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.AdViewUtils;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import uilib.crgt.shadow.ShadowImageView;

public class TaxiAdListAdapter extends RecyclerView.Adapter<TaxiAdListAdapter.ViewHolder> {
    public static int DEFAULT_BITMAP_WIDTH = 680;
    public static int DEFAULT_BITMAP_HEIGHT = 238;
    public Context mContext;
    public List<AdModel> mAdModels;
    /**
     * Positions whose show has already been reported; this class only ever adds entries to it.
     */
    public List<Integer> hasShowList = new ArrayList<>();

    public TaxiAdListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a non-null list, so onBindViewHolder never reads from a
        // null list.
        return mAdModels == null ? 0 : mAdModels.size();
    }

    public void setData(List<AdModel> list) {
        // Keeps the caller's list reference, and indexOf lookups later run against it.
        mAdModels = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The listener below captures this model, so a recycled holder gets a new listener on each
        // bind.
        AdModel adModel = mAdModels.get(i);
        // 带广告点击事件
        viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press acts, and it returns true so the gesture is consumed; other
                // actions return false and pass through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //避免Url为空时，无法打开浏览器的情况
                    if (TextUtils.isEmpty(adModel.mActionURL)) {
                        return true;
                    }
                    // Stored on the model before loadUrl, which receives the model with the press
                    // event attached.
                    adModel.motionEvent = event;// item点击事件取得后赋值
                    AdvertManager.getInstance().loadUrl(mContext, adModel);
                    // The position comes from indexOf, the first equal element; a model at index 2
                    // is reported as {2}.
                    AdvertManager.getInstance().reportClick(9, adModel, new int[]{mAdModels.indexOf(adModel)});
                    return true;
                }
                return false;
            }
        });
        loadImage(viewHolder.imageView, adModel);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_taxi_ad_list, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShadowImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ShadowImageView) itemView.findViewById(R.id.iv_taxi_ad_item);
        }
    }

    private void loadImage(ImageView imageView, AdModel adModel) {
        // The view is resized to the ad's width (wh[0]) and height (wh[1]) before the image loads
        // into it.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int[] wh = AdViewUtils.getWidthHeight(imageView, adModel);
        layoutParams.width = wh[0];
        layoutParams.height = wh[1];
        imageView.setLayoutParams(layoutParams);
        //图片加载
        AdvertManager.getInstance().loadImage(9, adModel, imageView, new AdvertManager.ImageCallback() {

            @Override
            public void onResult(boolean result) {
                // A failed load reports nothing, and its position is not marked.
                if (!result) {
                    return;
                }
                // The first successful load for a position marks it and reports; if row 0 is
                // rebound after scrolling and loads again, reportShow returns true and the report
                // is skipped.
                if (reportShow(mAdModels.indexOf(adModel))) {
                    return;
                }
                AdvertManager.getInstance().reportShow(9, adModel, new int[]{mAdModels.indexOf(adModel)});
            }
        });
    }

    // Returns true if the show event for this position was already reported
    private boolean reportShow(int index) {
        if (hasShowList.contains(index)) {
            return true;
        }
        hasShowList.add(index);
        return false;
    }

}
