/*
 * Shows a horizontal strip of ad images that is filled by requestAd and that snaps to a whole item
 * when scrolling stops. requestAd stores the ad type, fetches ads and hands a list to the adapter
 * only when it holds at least two entries; otherwise the view is hidden. The adapter sizes and
 * loads each image, and a successful load reports an exposure only while the hosting activity has
 * focus and the strip is on screen. Releasing a touch on an image opens the ad and reports a
 * click.
 */
package com.telsalia.android.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.AdViewUtils;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.util.DensityUtil;
import com.telsalia.util.DensityUtils;

import java.util.List;

import uilib.crgt.shadow.ShadowImageView;

/**
 * 横向滚动广告展示区域(滚动停止后会对齐到第一个可见项或其下一项)
 * 为了统计广告位图片展示曝光量，采取对view控件的图片加载监听来实现
 */

public class AdLoopView extends RelativeLayout {

    /**
     * Horizontal and not reversed. The scroll listener reads visible positions from it to decide
     * where to snap.
     */
    public LinearLayoutManager mLayoutManager;

    /**
     * Ad type passed with every image load, exposure and click report. It stays 0 until requestAd
     * sets it.
     */
    public int mAdType = 0;

    public AdLoopView(Context context) {
        super(context);
        init();
    }

    /**
     * Called by every constructor. It inflates the layout, wires the RecyclerView to the layout
     * manager and adapter, and installs the snapping scroll listener.
     */
    private void init() {
        inflate(getContext(), R.layout.view_ad_loop, this);
        mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ad_loop);
        recyclerView.setLayoutManager(mLayoutManager);
        int space = DensityUtil.dip2px(getContext(), 12.0F);
        // The same 12dp value is given for all three spacing arguments of the decoration.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(space, space, space));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        //监听滚动轮播处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Direction of the most recent onScrolled call. A dx of 0 or below counts as leftward.
            public boolean isToRight = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// not scroll
                        int firstCompeletVisibilePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();//当前位置完全可见的第一项index
                        int firstVisibilePosition = mLayoutManager.findFirstVisibleItemPosition();//当前位置可见的第一项index
                        int pos;
                        // When the first visible item is only partly shown, scroll to it or to the
                        // item after it. For example, if item 2 is cut off and item 3 is the first
                        // fully visible one, a last rightward move gives pos 3 and otherwise pos
                        // 2. If no item is fully visible, the first call returns -1, which also
                        // differs from the first visible position and triggers the same scroll.
                        if (firstCompeletVisibilePosition != firstVisibilePosition) {
                            pos = isToRight ? firstVisibilePosition + 1 : firstVisibilePosition;
                            view.smoothScrollToPosition(pos);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                isToRight = dx > 0;
            }
        });
    }

    private boolean isRunning() {
        Context context = getContext();
        return context instanceof Activity && ((Activity) context).hasWindowFocus();
    }

    /**
     * True only when the context is an Activity with window focus, the view is attached, and some
     * part of it lies inside the visible area.
     */
    private boolean isShow() {
        return isRunning() && isAttachedToWindow() && getLocalVisibleRect(new Rect());
    }

    /**
     * Reports an exposure for one item. It ignores calls while the strip is not on screen, and it
     * ignores positions outside the current list, which can arrive from a late image callback.
     */
    private void reportExpose(int position) {
        if (!isShow()) {
            return;
        }
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        AdModel mod = mDatas.get(position);
        AdvertManager.getInstance().reportShow(mAdType, mod, new int[]{position});
    }

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static final int RIGHT_SHOW_WIDTH = 75;

    /**
     * Null until the first successful requestAd. Once set, it holds at least two items, and each
     * success replaces the list as a whole.
     */
    public List<AdModel> mDatas;


    /**
     * Adapter
     */
    public RecyclerView.Adapter adapter;

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // A null list yields no items, so nothing binds before data arrives.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final AdModel adModel = mDatas.get(position);
            // Size comes from the ad model and the image view, with 75dp passed as the reference
            // value. The result replaces the holder's layout params on every bind.
            int[] wh = AdViewUtils.getWidthHeight(holder.imageView, adModel, DensityUtils.dp2px(75.0F));
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(wh[0], wh[1]));

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Captures the list in effect at bind time. The callback drops the exposure if
            // requestAd has swapped in a new list since then, because position would refer to the
            // old one.
            final List<AdModel> boundDatas = mDatas;
            AdvertManager.getInstance().loadImage(mAdType, adModel, holder.imageView, (success) -> {
                if (!success || boundDatas != mDatas) {
                    return;
                }
                reportExpose(position);
            });

            holder.imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touch down is consumed so the release is delivered here; the click is handled
                    // on release. A scroll of the strip cancels the gesture instead.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        adModel.motionEvent = motionEvent;
                        AdvertManager.getInstance().loadUrl(getContext(), adModel);
                        AdvertManager.getInstance().reportClick(mAdType, adModel, new int[]{position});
                        return true;
                    }
                    // Moves and cancels are not consumed, so the RecyclerView can take over the
                    // gesture as a scroll.
                    return false;
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is a bare shadowed image with a 4dp corner radius and elevation. There is
            // one view type.
            ShadowImageView shadowImageView = new ShadowImageView(getContext());
            shadowImageView.setmRadius(DensityUtils.dp2px(4.0F));
            shadowImageView.setmElevation(DensityUtils.dp2px(4.0F));
            shadowImageView.setOutline();
            return new ViewHolder(shadowImageView);
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }

    /**
     * Hides the whole view on failure. The data callbacks update mDatas and visibility.
     */
    public void requestAd(int adType) {
        mAdType = adType;
        AdvertManager.getInstance().requestAd(
                adType,
                new AdvertManager.CallbackAdapter() {
                    @Override
                    public void onFailed(int errCode, String dec) {
                        setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess(List<AdModel> list) {
                        if (list == null || list.isEmpty()) {
                            onFailed(0, "");
                            return;
                        }
                        // A single ad is treated like no ad and routed through onFailed, so the
                        // view goes GONE.
                        if (list.size() > 1) {
                            mDatas = list;
                            adapter.notifyDataSetChanged();
                            setVisibility(VISIBLE);
                        } else {
                            onFailed(0, "");
                        }
                    }
                }
        );
    }
}
