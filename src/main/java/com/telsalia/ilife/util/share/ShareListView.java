/*
 * Horizontal row of coupon cards sized to fill the screen width. bindListData clears the row, then
 * for each coupon it inflates an item and computes its width and margins from the screen width. It
 * fills the item's price and title through bindCouponContent and attaches a CouponClickHandler
 * that reports the coupon to the caller's listener. Price styling depends on the type code: a
 * fixed free label, or size and bold spans split at the first or last character.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContextHolder;
import unnamed.Coupon;
import unnamed.KotlinMetadata;
import unnamed.KotlinStrings;
import unnamed.ViewUtil;

/**
 * Description:优惠券领取控件
 */
@KotlinMetadata
public final class ShareListView extends LinearLayout {

    /**
     * Type codes compared against Coupon.type; any other value leaves the price view as inflated.
     */
    private final String couponTypeFree = "3";
    private final String couponTypeTwo = "2";
    private final String couponTypeOne = "1";
    /**
     * Item height in dp, also used as a fallback screen width when no application context exists.
     */
    private final float mHeight = 100;
    private final float marginDp = 10;

    public ShareListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        initView();
    }

    public ShareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initView();
    }

    public ShareListView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }


    private final void initView() {
        setOrientation(LinearLayout.HORIZONTAL);// 设置总体横向
    }


    public final void bindListData(List<? extends Coupon> couponList, CouponClickListener<Coupon> listener) {
        // Old items are removed first, so rebinding replaces rather than appends, and a null list
        // leaves the row empty.
        removeAllViews();
        if (couponList != null) {
            int margin = ViewUtil.dip2px(getContext(), marginDp);
            // Sum of horizontal margins with m as the unit: 2 items use 2m+m+2m=5m, 3 items use
            // 2m+m+m+2m=6m. For example, m=30px on a 1080px screen with 3 coupons gives
            // (1080-180)/3=300px per item.
            int totalMargin = couponList.size() == 2 ? margin * 5 : margin * 6;
            int size = couponList.size();
            for (int i = 0; i < size; i++) {
                Coupon coupon = couponList.get(i);

                View view = View.inflate(getContext(), R.layout.coupon_item, (ViewGroup) null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((getScreenWidth() - totalMargin) / couponList.size(),
                        ViewUtil.dip2px(view.getContext(), mHeight));
                // Edge items get a 2m outer margin and inner gaps are m wide; only indexes 0 to 2
                // receive margins, and a single coupon gets just its left 2m.
                switch (i) {
                    case 0:
                        params.setMargins(margin * 2, 0, 0, 0);
                        break;
                    case 1:
                        // With 3 items the middle one keeps an m gap to the third; with 2 it is
                        // the last item and takes the 2m right edge.
                        params.setMargins(margin, 0, couponList.size() == 3 ? margin : margin * 2, 0);
                        break;
                    case 2:
                        params.setMargins(0, 0, margin * 2, 0);
                        break;
                }

                view.setLayoutParams((ViewGroup.LayoutParams) params);// 加边距
                // One listener object per item, capturing the coupon bound at this index.
                view.setOnClickListener((OnClickListener) (new CouponClickHandler(couponList, totalMargin, i, margin, coupon, this, listener)));
                this.bindCouponContent(view, coupon);
                this.addView(view);
            }

        }

    }

    private final void bindCouponContent(View view, Coupon coupon) {
        if (coupon != null) {

            String type = coupon.type;
            // Types are compared with areEqual, so a null type matches no branch and only the
            // title is set.
            if (Intrinsics.areEqual(type, couponTypeFree)) {
                TextView priceView = view.findViewById(R.id.mTextPrice);
                priceView.setText((CharSequence) priceView.getContext().getString(R.string.free_coupon));
                TextPaint paint = priceView.getPaint();
                Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
                // Bolds through the whole view's paint, since this branch sets plain text.
                paint.setFakeBoldText(true);// 加粗字体
            } else if (Intrinsics.areEqual(type, couponTypeTwo)) {
                CharSequence price = (CharSequence) coupon.price;
                if (price != null && !KotlinStrings.isBlank(price)) {
                    SpannableString priceText = new SpannableString((CharSequence) coupon.price);
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the first character is sized to
                    // 15dp and the rest made bold, e.g. for a 3-character price index 0 is sized
                    // and 1 to 2 are bold.
                    priceText.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, 33);
                    priceText.setSpan(new FakeBoldTypeface(), 1, coupon.price.length(), 33);
                    TextView priceView = (TextView) view.findViewById(R.id.mTextPrice);
                    Intrinsics.checkExpressionValueIsNotNull(priceView, "mTextPrice");
                    priceView.setText((CharSequence) priceText);
                }
            } else if (Intrinsics.areEqual(type, couponTypeOne)) {
                CharSequence price = (CharSequence) coupon.price;
                if (price != null && !KotlinStrings.isBlank(price)) {
                    SpannableString priceText = new SpannableString((CharSequence) coupon.price);
                    // Mirror of type 2: the last character is sized to 15dp and everything before
                    // it is bold.
                    priceText.setSpan(new AbsoluteSizeSpan(15, true), coupon.price.length() - 1, coupon.price.length(), 33);
                    priceText.setSpan(new FakeBoldTypeface(), 0, coupon.price.length() - 1, 33);
                    TextView priceView = (TextView) view.findViewById(R.id.mTextPrice);
                    Intrinsics.checkExpressionValueIsNotNull(priceView, "mTextPrice");
                    priceView.setText((CharSequence) priceText);
                }
            }

            // The title is set for every non-null coupon, whatever its type.
            TextView contentView = (TextView) view.findViewById(R.id.mTextContent);
            Intrinsics.checkExpressionValueIsNotNull(contentView, "mTextContent");
            contentView.setText((CharSequence) coupon.couponTitle);
        }
    }

    /**
     * Uses the application context's display metrics rather than this view's, falling back to
     * mHeight converted to pixels.
     */
    public final int getScreenWidth() {
        Context appContext = AppContextHolder.getAppContext();
        if (appContext != null) {
            Resources resources = appContext.getResources();
            if (resources != null) {
                return resources.getDisplayMetrics().widthPixels;
            }
        }

        return ViewUtil.dip2px(this.getContext(), this.mHeight);
    }

    @KotlinMetadata
    public interface CouponClickListener<T> {
        void onCouponSelected(T item);
    }

    /**
     * Lazily created cache from view id to view, filled by _$_findCachedViewById and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);
        // A null result is stored too, but a stored null reads as a miss, so such ids are looked
        // up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
