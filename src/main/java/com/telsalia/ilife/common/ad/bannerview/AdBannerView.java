/*
 * Shows a list of ads as a carousel that scrolls by itself. `requestAd` loads ads for a position,
 * and `setupBanner` then sets the loop mode, indicators, page effect, adapter, start page and page
 * listener. Auto-scrolling is a `Handler` loop: `autoScrollTask` is posted every `BANNER_DURATION`
 * ms, and the `scheduled` flag stops double posting. Touches, attach and detach call `pause` and
 * `start`. To loop, the adapter reports 500 pages per ad, maps each page to an ad by modulo and
 * wraps to page 0 at the end. Exposures are reported only while the hosting activity has focus and
 * the banner is attached and partly on screen.
 */
package com.telsalia.ilife.common.ad.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.ActivityReleaser;
import unnamed.CoverPageTransformer;
import unnamed.NormalPageTransformer;

public class AdBannerView extends RelativeLayout {

    /**
     * 启用缩放中间页的效果
     */
    private boolean transformEnabled;
    /**
     * 当item为多个时自动开启循环，默认为true
     */
    private boolean loopEnabled;
    /**
     * 中间页是否要覆盖两侧页面
     */
    private boolean middlePageCover = true;

    // 数据
    private int adPosition = 0;
    /**
     * This is set only when `requestAd` gets a non-empty list. The adapter, the indicators and the
     * exposure reports all read it.
     */
    private List<AdInfo> adList;
    // item之间的切换时长和动画时长
    public static final int BANNER_DURATION = 3000;
    public static final int BANNER_ANIMATION_DURATION = 800;
    /**
     * The adapter stays null until `setupBanner` runs, so `start` does nothing before ads have
     * loaded.
     */
    private BannerPagerAdapter adapter;
    // 自动轮播的开关
    private boolean autoScrolling = true;
    // 记录当前item
    private int currentIndex = 0;
    // 每次更新时间的Handler
    private Handler mHandler = new Handler();

    // 控件
    private CustomViewPager viewPager;
    private LinearLayout indicatorContainer;
    /**
     * There is one indicator per ad. `createIndicators` rebuilds the list each time, and
     * `onPageSelected` relies on its size matching `adList`.
     */
    private ArrayList<ImageView> indicators = new ArrayList<>();

    // 样式
    private int indicatorPaddingTop = 0;
    /**
     * These are applied as top and bottom margins of the indicator container in `init`. The
     * one-argument constructor reads no attributes, so it keeps zero margins and a covering middle
     * page.
     */
    private int indicatorPaddingBottom = 0;


    public AdBannerView(Context context) {
        super(context);
        transformEnabled = true;
        loopEnabled = true;
        init();
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        transformEnabled = true;
        loopEnabled = true;

        readAttributes(context, attrs);
        init();
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transformEnabled = true;
        loopEnabled = true;

        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        middlePageCover = typedArray.getBoolean(R.styleable.BannerView_middle_page_cover, true);

        indicatorPaddingTop = typedArray.getDimensionPixelSize(R.styleable.BannerView_indicatorPaddingTop, 0);
        indicatorPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.BannerView_indicatorPaddingBottom, 0);

        typedArray.recycle();
    }

    private void init() {
        inflate(getContext(), R.layout.mz_banner_normal_layout, this);
        viewPager = (CustomViewPager) findViewById(R.id.mzbanner_vp);
        // Four pages on each side stay alive, so neighbouring pages exist for the page effects,
        // which draw them beside the middle page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScrollerDuration(BANNER_ANIMATION_DURATION);

        indicatorContainer = (LinearLayout) findViewById(R.id.banner_indicator_container);

        // The container's layout params are cast to `RelativeLayout.LayoutParams`, so the inflated
        // layout must give it those params.
        RelativeLayout.LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        params.setMargins(0, indicatorPaddingTop, 0, indicatorPaddingBottom);
        indicatorContainer.setLayoutParams(params);
    }

    /**
     * A covering middle page uses reverse drawing order, so the middle page is drawn over its
     * neighbours. With transforms off, no transformer is set here.
     */
    private void updatePageTransformer() {
        if (transformEnabled) {
            if (middlePageCover) {
                viewPager.setPageTransformer(true, new CoverPageTransformer(viewPager));
            } else {
                viewPager.setPageTransformer(false, new NormalPageTransformer());
            }
        }
    }

    /**
     * `adList` must be non-empty, because the selection below divides by its size. `setupBanner`
     * is only reached with a non-empty list.
     */
    private void createIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();

        int padding = ActivityReleaser.dip2px(getContext(), 3.5f);

        for (int i = 0; i < adList.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setPadding(padding, 0, padding, 0);
            indicator.setImageResource(R.drawable.indicator_ad_banner);

            indicators.add(indicator);
            indicatorContainer.addView(indicator);
        }

        // For example, with `currentIndex` 7 and 3 ads, indicator 1 is selected.
        int posSelect = currentIndex % adList.size();
        indicators.get(posSelect).setSelected(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean response = false;

        // With one ad there is no loop, so touches pass through without pausing or restarting the
        // scroll.
        if (!loopEnabled) {
            response = super.dispatchTouchEvent(ev);
            return response;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE: {
                // Auto-scroll pauses only for a touch whose screen x lies in `[left, screenWidth -
                // left)`. For example, with the pager at left 40 on a 1080 px screen, x from 40 to
                // 1039 pauses it. Only `ACTION_DOWN`, `ACTION_MOVE` and `ACTION_OUTSIDE` are
                // checked here, and the event is still dispatched.
                int left = viewPager.getLeft();
                float x = ev.getRawX();

                if (x >= left && x < getScreenWidth(getContext()) - left) {
                    pause();
                }
            }
            break;

            // A lifted finger restarts scrolling, and so does a cancel, which the banner gets
            // instead of the lift when a parent takes over the touch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 开始滚动
                start();
            }
            break;
        }

        response = super.dispatchTouchEvent(ev);
        return response;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts auto-scroll when the view is attached again. It has no effect until
        // `setupBanner` has created the adapter.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 启动循环轮播
     */
    public void start() {
        if (adapter != null && loopEnabled) {
            autoScrolling = true;

            // The flag keeps a second `start` from posting a second task, which would double the
            // scroll speed. `removeCallbacks` also drops any pending post before the new one.
            if (!scheduled) {
                scheduled = true;

                mHandler.removeCallbacks(autoScrollTask);
                mHandler.postDelayed(autoScrollTask, BANNER_DURATION);
            }
        }
    }

    /**
     * 暂停循环轮播
     */
    public void pause() {
        autoScrolling = false;

        // This clears both the flag and the pending post, so the next `start` schedules a fresh
        // full delay.
        if (scheduled) {
            scheduled = false;
            mHandler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * The task reposts itself only while there are two or more ads. While `autoScrolling` is
     * false, for example during a drag, it keeps ticking without changing the page until `pause`
     * removes it.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.getRealCount() > 1) {
                if (autoScrolling) {
                    currentIndex = viewPager.getCurrentItem();
                    currentIndex++;
                    // The page count is a multiple of the ad count, so the last page always shows
                    // the last ad, and page 0 shows the first. For example, with 3 ads the count
                    // is 1500; from page 1498 the next is 1499, which becomes 0 with no animation.
                    if (currentIndex == adapter.getCount() - 1) {
                        currentIndex = 0;
                    }

                    viewPager.setCurrentItem(currentIndex, currentIndex != 0); // 第一个item不要滚动动画
                }

                mHandler.postDelayed(this, BANNER_DURATION);
            }
        }
    };

    /**
     * This is true while `start` has a task post pending and false after `pause`.
     */
    boolean scheduled = false;

    /**
     * 更新数据
     */
    private void setupBanner() {
        // item个数大于1才使用无限循环
        loopEnabled = adList.size() > 1;

        // 轮播指示器
        indicatorContainer.setVisibility(adList.size() > 1 ? VISIBLE : GONE);

        // 暂停自动轮播
        pause();

        // With fewer than 3 ads, the page effect, the pager margins and the overflow drawing are
        // all turned off, so no neighbour pages show at the sides.
        if (adList.size() < 3) {
            transformEnabled = false;

            MarginLayoutParams vpLp = (MarginLayoutParams) viewPager.getLayoutParams();
            vpLp.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(vpLp);

            setClipChildren(true);
            viewPager.setClipChildren(true);
        }

        updatePageTransformer();
        createIndicators();

        // A new adapter is created each time, so its page count always matches the current
        // `adList`.
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // When looping, the pager starts in the middle of the page range so it can scroll a long
        // way in both directions. Otherwise it starts at page 0.
        viewPager.setCurrentItem(loopEnabled ? adapter.getStartPosition() : 0);
        // Earlier listeners are removed so that a second `requestAd` does not stack listeners and
        // report each exposure twice.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                // The page is mapped to an ad by modulo. The size check skips the highlight when
                // the indicators do not match the list.
                int posSelect = currentIndex % adList.size();
                if (adList.size() == indicators.size()) {
                    for (int i = 0; i < adList.size(); i++) {
                        indicators.get(i).setSelected(i == posSelect);
                    }
                }

                reportExposure(posSelect);
            }

            // During a drag, the auto-scroll ticks leave the page alone; settling after release
            // lets them advance again.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING: // 手指拖走
                        autoScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: // 松手后滑向目标页
                        autoScrolling = true;
                        break;
                }
            }
        });
        // The first page was selected before the listener was added, so its exposure is sent here.
        reportExposure(viewPager.getCurrentItem() % adList.size());

        if (loopEnabled) {
            start();
        }
    }

    /**
     * Only an `Activity` context can count as running. With any other context, `reportExposure`
     * never reports.
     */
    private boolean isRunning() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.hasWindowFocus();
        }
        return false;
    }

    /**
     * `getLocalVisibleRect` returns true when any part of the banner is on screen, so a partly
     * visible banner counts.
     */
    private boolean isVisibleToUser() {
        return isRunning() && isAttachedToWindow() && getLocalVisibleRect(new Rect());
    }

    private void reportExposure(int position) {
        if (!isVisibleToUser()) return;
        // Out-of-range indexes are ignored, so a bad index cannot throw on `adList`.
        if (position < 0 || position >= adList.size()) return;

        AdInfo adInfo = adList.get(position);
        AdManager.getInstance().reportExposure(adPosition, adInfo.adId, new int[]{position});
    }

    /**
     * The position is stored first, because image loads, clicks and exposures all read
     * `adPosition` later.
     */
    public void requestAd(int position) {
        adPosition = position;

        AdManager.getInstance().requestAd(position, new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                List<AdInfo> list = (List<AdInfo>) result;
                onAdListLoaded(list);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                setVisibility(GONE);
            }

            // An empty or null list takes the error path, so the banner is hidden.
            public void onAdListLoaded(List<AdInfo> list) {
                if (list == null || list.isEmpty()) {
                    onError(0, "");
                    return;
                }
                adList = list;
                setupBanner();
                // The banner becomes visible only after setup has built the adapter and started
                // the scrolling.
                setVisibility(VISIBLE);
            }
        });
    }

    public class BannerPagerAdapter extends PagerAdapter {

        /**
         * Each ad repeats this many times in the page range, which gives the pager room to scroll
         * round.
         */
        private final int loopMultiplier = 500;

        private ImageView imageView;

        /**
         * The start page is the middle of the range, moved up to a multiple of the ad count so it
         * shows the first ad. For example, 3 ads give 1500 / 2 = 750, which is ad 0.
         */
        public int getStartPosition() {
            int startPosition;
            if (getRealCount() == 0) {
                startPosition = 0;
            } else {
                startPosition = (getRealCount() * loopMultiplier) / 2;

                if (startPosition % getRealCount() != 0) {
                    for (int i = startPosition; ; i++) {
                        if (i % getRealCount() == 0) {
                            startPosition = i;
                            break;
                        }
                    }
                }
            }

            return startPosition;
        }

        @Override
        public int getCount() {
            int realCount = getRealCount();

            // A single ad gives one page and no loop. No ads give zero pages.
            return realCount > 1 ? realCount * loopMultiplier : realCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = createItemView(position);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * When the pager reaches the last page after an update, it jumps to page 0 without
         * animation, and the loop continues from the first ad. An `IllegalStateException` from the
         * pager is printed and ignored.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            int position = viewPager.getCurrentItem();
            if (getCount() <= 1) return;

            if (position == getCount() - 1) {
                try {
                    viewPager.setCurrentItem(0, false);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        private int getRealCount() {
            return adList == null ? 0 : adList.size();
        }

        /**
         * This needs a measured banner width and a first image with a nonzero width. The height
         * keeps that image's aspect ratio. For example, a 1080 px width and a 690 by 300 image
         * give 1080 * 300 / 690 = 469 px with integer division.
         */
        private View createItemView(final int position) {
            int realPosition = position % getRealCount();

            final AdInfo adInfo = adList.get(realPosition);
            int w = getMeasuredWidth();
            int h = getMeasuredWidth() * adInfo.images.get(0).iHeight / adInfo.images.get(0).iWidth;

            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            AdManager.getInstance().loadImage(getContext(), adPosition, adInfo, imageView, null);
            imageView.setOnClickListener(v -> {
                AdManager.getInstance().onAdClick(getContext(), adInfo);
                // A click is reported with the ad's index in `adList`, not the page position, so
                // the same ad reports the same index on every loop.
                AdManager.getInstance().reportClick(adPosition, adInfo.adId, realPosition);
            });

            return imageView;
        }
    }
}
