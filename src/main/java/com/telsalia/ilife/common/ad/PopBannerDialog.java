/*
 * Dialog that shows a list of BannerItem ads as pages of a PopBannerView. onCreate builds the view
 * once from the list given to the constructor, and a null or empty list leaves the dialog without
 * a content view. A page click reports a click and opens that item, the close icon reports a
 * dismissal, and both then close the dialog. Each page image is loaded by
 * PopBannerItemViewFactory, which reports an exposure only after the load succeeds. The scene
 * given to the constructor tags every report and picks the first page shown.
 */
package com.telsalia.ilife.common.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsalia.ilife.common.ad.bannerview.BannerView;
import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.QBaseDialog;

import unnamed.ViewFactoryProvider;
import unnamed.ItemViewFactory;
import unnamed.BannerPositions;
import unnamed.DensityUtils;
import unnamed.AdReporter;
import unnamed.ImageLoadCallback;
import unnamed.BannerItem;
import unnamed.ImageLoader2;

/**
 * Wi-Fi弹窗广告
 */
public class PopBannerDialog extends QBaseDialog implements View.OnClickListener {
    /**
     * Stays null when there are no banners; later code checks for null before using it.
     */
    private PopBannerView bannerView;
    private List<BannerItem> banners;
    /**
     * Passed to every AdReporter call and to BannerPositions to choose the start page.
     */
    private int scene;

    public PopBannerDialog(Context context, List<BannerItem> banners, int scene) {
        super(context);
        this.banners = banners;
        this.scene = scene;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the content view only if setupBannerView created a view, so an empty list gives a
     * dialog with no content.
     */
    private void initView() {
        setupBannerView();
        if (bannerView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            super.setContentView(bannerView, layoutParams);
        }
    }

    /**
     * Returns early if the view already exists, so a second call keeps the first view instead of
     * building another.
     */
    private void setupBannerView() {
        if (banners == null || banners.isEmpty() || bannerView != null)
            return;
        bannerView = new PopBannerView(getContext());
        bannerView.setBannerType(BannerView.BannerType.POP_BANNER_DIALOG);
        // Page duration of 3000, the value the BannerView timer uses between pages.
        bannerView.setDuration(3000);
        // Looping stays off in both branches; only the indicator differs, shown when there are two
        // or more pages.
        if (banners.size() > 1) {
            bannerView.setIndicatorVisible(true);
            bannerView.setCanLoop(false);
        } else {
            bannerView.setIndicatorVisible(false);
            bannerView.setCanLoop(false);
        }
        bannerView.setBannerPageClickListener((view, position) -> {
            // The size check guards against a position past the end of the list; in that case
            // nothing is reported or opened.
            if (banners != null && banners.size() > position) {
                BannerItem item = banners.get(position);
                AdReporter.getInstance().reportClick(scene, item.getId(), position);
                AdReporter.getInstance().openBanner(getContext(), item);
            }
            // Runs whether or not the position matched an item, so any page click closes the
            // dialog.
            dismiss();
        });

        // The close icon is part of the banner layout, so it is looked up only after the view is
        // inflated.
        bannerView.findViewById(R.id.iv_pop_banner_close).setOnClickListener(this);
        int position = BannerPositions.getPositionIndex(scene);
        // The index from BannerPositions is reduced by one before use: a returned 1 starts on page
        // 0.
        bannerView.setCurrentItem(position - 1);
        // A new PopBannerItemViewFactory is built on each createFactory call, with the scene
        // passed as the type used for exposure reports.
        bannerView.setPages(banners, new ViewFactoryProvider() {
            @Override
            public ItemViewFactory createFactory() {
                return new PopBannerItemViewFactory(R.layout.layout_wifi_home_pop_banner_item, scene);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_pop_banner_close) {
            AdReporter.getInstance().dismissBanner(scene);
            dismiss();
        }
    }

    /**
     * Pausing the view on dismiss stops its page timer while the dialog is gone.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    /**
     * Builds and fills one page view; bindView draws into the ImageView kept from the latest
     * createView, so each createView must be followed by its own bindView before the next
     * createView.
     */
    static class PopBannerItemViewFactory implements ItemViewFactory<BannerItem> {
        private ImageView imageView;
        private int type;
        private int layout;

        public PopBannerItemViewFactory(int layout, int type) {
            this.layout = layout;
            this.type = type;
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(layout, null);
            imageView = view.findViewById(R.id.roundedImageView);
            return view;
        }

        @Override
        public void bindView(Context context, int position, BannerItem item) {
            // A null item or empty image URL leaves the page blank and reports no exposure.
            if (item == null || TextUtils.isEmpty(item.getImageUrl()))
                return;
            // The image is scaled to 275 by 375 dp, converted to pixels for the current screen
            // density.
            ImageLoader2.getInstance().with(context)
                    .load(Uri.parse(item.getImageUrl()))
                    .resize(DensityUtils.dpToPx(275), DensityUtils.dpToPx(375))
                    .into(imageView, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // Exposure is reported only after the image has loaded, with the
                            // single page position wrapped in a one-element array.
                            AdReporter.getInstance().reportExposure(type, item.getId(), new int[]{position});
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        }
    }

    /**
     * Differs from BannerView only in the layout it inflates.
     */
    public static class PopBannerView extends BannerView<BannerItem> {

        public PopBannerView(Context context) {
            super(context);
        }

        public PopBannerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected int getLayout() {
            return R.layout.mz_banner_wifi_home_layout;
        }
    }
}
