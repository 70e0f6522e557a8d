/*
 * Shows a horizontal carousel of banner ad images for one ad slot. init inflates the layout and
 * sets up a horizontal RecyclerView whose scroll listener snaps to a whole card once scrolling
 * stops. requestAd fetches ads through AdManager and shows the view only when at least two come
 * back; otherwise it hides the view. LoopAdapter sizes each card from mWidth and loads its image.
 * When the load callback passes true, it reports an impression, but only if the list is unchanged
 * and the view is on screen with window focus. Tapping a card opens its ad and reports the click.
 */
package com.telsalia.ilife.common.ad.bannerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.crgt.shadow.ShadowImageView;

import unnamed.AdCallback;
import unnamed.SpaceItemDecoration;
import unnamed.DimenUtils;
import unnamed.AdManager;
import unnamed.AdInfo;
import unnamed.ScreenMetrics;
import unnamed.ActivityReleaser;

@SuppressWarnings("ConstantConditions")
public class AdLoopView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private List<AdInfo> adModels;
    /**
     * Slot id passed to requestAds, loadAdImage and every exposure and click report; requestAd
     * sets it before the request starts.
     */
    private int adPosition = 0; //广告位ID
    /**
     * Read only in init, so changing it later does not change mWidth.
     */
    private int horizontalPaddingDp = 73; //当前控件左右的留空

    /**
     * Card width in px: screen width minus horizontalPaddingDp. For example, a 1080 px screen at
     * density 3 loses 219 px (73 dp), giving 861 px.
     */
    private int mWidth;
    private RecyclerView.Adapter adapter;

    public AdLoopView(Context context) {
        super(context);
        init();
    }

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_ad_loop, this);
        mWidth = ScreenMetrics.mScreenWidth - ActivityReleaser.dip2px(getContext(), horizontalPaddingDp);
        mRecyclerView = findViewById(R.id.rv_ad_loop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Decorations stack, so this view adds one spacing decoration per construction, and init
        // runs once per instance.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dip2px(getContext(), 12), DimenUtils.dip2px(getContext(), 12), DimenUtils.dip2px(getContext(), 8)));
        //禁用嵌套滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new LoopAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the most recent onScrolled, kept across callbacks so the idle handler
            // can pick a snap target.
            boolean scrolledForward = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Despite its name, this holds the first completely visible position. If it
                    // equals the first visible position, the list is aligned and nothing scrolls.
                    // If item 2 is half shown and item 3 is fully shown, they differ and a snap
                    // follows.
                    int lastVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // 停止滚动后未对齐时，滚动到最近的一项
                    if (lastVisibleItem != firstVisibleItem) {
                        // Continuing the example, a forward swipe targets 3 and a backward one
                        // targets 2.
                        recyclerView.smoothScrollToPosition(scrolledForward ? firstVisibleItem + 1 : firstVisibleItem);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx>0则表示右滑, dx<0表示左滑, dy<0表示上滑, dy>0表示下滑
                scrolledForward = dx > 0;
            }
        });
    }

    /**
     * Asynchronous; the visibility of the view is decided in the callback, not here.
     */
    public void requestAd(int adPosition) {
        this.adPosition = adPosition;
        AdManager.getInstance().requestAds(adPosition, new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                onAdsLoaded((List<AdInfo>) result);
            }

            public void onAdsLoaded(List<AdInfo> adModels) {
                if (null == adModels || adModels.isEmpty()) {
                    onFailure(0, "");
                } else {
                    // A single ad is treated like an empty response. In both failure cases
                    // adModels keeps its previous list, and only the visibility changes.
                    if (adModels.size() > 1) {
                        // Replacing the reference is what makes image callbacks from earlier binds
                        // stop reporting, via the comparison in bindImage.
                        AdLoopView.this.adModels = adModels;
                        adapter.notifyDataSetChanged();
                        setVisibility(View.VISIBLE);
                    } else {
                        onFailure(0, "");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Has a single view type; the item count follows adModels, and each bind reads the list
     * current at that moment.
     */
    public class LoopAdapter extends RecyclerView.Adapter {

        LoopAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindImage((ImageViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // RecyclerView passes the view type here, not a position; createImageHolder ignores
            // it.
            return createImageHolder(viewGroup, position);
        }

        @NonNull
        public ImageViewHolder createImageHolder(@NonNull ViewGroup viewGroup, int position) {
            // Cards are built in code rather than inflated, each with a 4 dp corner radius and 4
            // dp elevation.
            ShadowImageView imageView = new ShadowImageView(getContext());
            imageView.setmRadius(ActivityReleaser.dip2px(getContext(), 4));
            imageView.setmElevation(ActivityReleaser.dip2px(getContext(), 4));
            imageView.setOutline();
            return new ImageViewHolder(imageView);
        }

        public void bindImage(@NonNull ImageViewHolder holder, int position) {
            final AdInfo adModel = adModels.get(position);

            // With a MATCH_PARENT height, the first material's aspect ratio decides, using integer
            // division: mWidth 861 with a 690x300 material gives 861*300/690 = 374. Any other
            // height, including WRAP_CONTENT, is used unchanged. An iWidth of 0 throws
            // ArithmeticException.
            int heigth = getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ?
                    (mWidth * adModel.materials.get(0).iHeight / adModel.materials.get(0).iWidth) :
                    getLayoutParams().height;
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, heigth));
            // FIT_XY stretches the image into the computed box without keeping its ratio.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Snapshot of the list used for this bind. A load that finishes after a new response
            // has replaced adModels must not report an impression against an index in the new
            // list.
            final List<AdInfo> boundModels = adModels;
            AdManager.getInstance().loadAdImage(getContext(),adPosition,adModel, holder.imageView, isNetUrlGo -> {
                if (isNetUrlGo && boundModels == adModels) {
                    reportImpression(position);
                }
            });

            // The position is captured at bind time, so the click report uses the index the card
            // had when it was bound.
            holder.imageView.setOnClickListener(v -> {
                AdManager.getInstance().openAd(getContext(), adModel);

                AdManager.getInstance().reportClick(adPosition, adModel.adId, position);
            });
        }

        @Override
        public int getItemCount() {
            // Stays at zero until the first response with two or more ads.
            return null == adModels ? 0 : adModels.size();
        }
    }

    /**
     * The image view is itself the item view, with no wrapping layout.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * 判断当前View是否在运行中
     */
    private boolean isRunning() {
        Context context = getContext();
        // A context that is not itself an Activity yields false, so no impressions are reported
        // for such a view.
        if (context instanceof Activity) {
            boolean hasWindowFocus = ((Activity) context).hasWindowFocus();
            if (hasWindowFocus) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断View是否在显示区域内
     */
    private boolean isVisibleOnScreen() {
        // getLocalVisibleRect returns false when the view is fully clipped. All three checks must
        // pass before an exposure is sent.
        return isRunning() && isAttachedToWindow()
                && getLocalVisibleRect(new Rect());
    }

    /**
     * 上报曝光
     */
    private void reportImpression(int pos) {
        // Guards against a bind position that is outside the list now held.
        if (isVisibleOnScreen() && (pos >= 0 && pos < adModels.size())) {
            AdInfo adModel = adModels.get(pos);
            AdManager.getInstance().reportExposure(adPosition, adModel.adId, new int[]{pos});
        }
    }
}
