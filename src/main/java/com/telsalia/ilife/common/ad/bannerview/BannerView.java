package com.telsalia.ilife.common.ad.bannerview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import unnamed.ItemViewFactory;
import unnamed.ViewFactoryProvider;

/**
 * Banner container view: pages built by a factory per item on the paging banner, under the
 * subclass's own layout ({@link #getLayout()}).
 */
public class BannerView<T> extends com.telsalia.android.ad.view.BannerView<T> {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private BannerPageClickListener pageClickListener;
    private int pendingItem;

    public BannerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        if (getLayout() != 0) {
            LayoutInflater.from(context).inflate(getLayout(), this, true);
        }
    }

    /** Layout laid over the pages; 0 for none. */
    protected int getLayout() {
        return 0;
    }

    public void setDuration(int duration) {
        setDelayedTime(duration);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    /** Page shown first by the next {@link #setPages}; out of range shows the first. */
    public void setCurrentItem(int item) {
        pendingItem = item;
    }

    public void setPages(List<T> data, ViewFactoryProvider provider) {
        setPages(data, () -> new MZViewHolder<T>() {
            @SuppressWarnings("unchecked")
            private final ItemViewFactory<T> factory = provider.createFactory();
            private View view;

            @Override
            public View createView(Context context) {
                view = factory.createView(context);
                return view;
            }

            @Override
            public void onBind(Context context, int position, T item) {
                factory.bindView(context, position, item);
                view.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                });
            }
        });
        if (pendingItem > 0 && pendingItem < getData().size()) {
            showPage(pendingItem);
        }
    }

    /** Converts dp to pixels with the system display metrics. */
    public static float dpToPixel(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
