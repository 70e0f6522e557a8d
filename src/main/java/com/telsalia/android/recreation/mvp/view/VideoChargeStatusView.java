/*
 * Shows a video's purchase state as one of five sections: single buy, limited discount, special
 * price, bought or limited free. The layout_style attribute picks the default or the large layout,
 * and both must contain every id looked up in initView. setData hides all sections and then shows
 * at most one, based on the response's status and discountType, with prices formatted by
 * VideoPayUtil.changeF2Y. setPaidStatus and setLimitFree show the same states as status 2 and
 * status 4 without needing response data. One click listener can be attached to the three buyable
 * sections.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoPayUtil;

public class VideoChargeStatusView extends FrameLayout {

    /**
     * Matched exactly; any other attribute value, not only STYLE_HIMALAYA_DETAIL, inflates the
     * large layout.
     */
    public static final int STYLE_DEFAULT = 0;

    public static final int STYLE_HIMALAYA_DETAIL = 1;

    public LinearLayout limitDiscountLayout;

    public LinearLayout singleBuyLayout;

    public LinearLayout specialLayout;

    public TextView limitDiscountTitle;

    public TextView currentPrice;

    public TextView originPrice;

    public TextView singleBuyTitle;

    public TextView price;

    public TextView bought;

    public TextView limitFree;

    public TextView specialPrice;

    public TextView specialOriginPrice;

    public VideoChargeStatusView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public VideoChargeStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        int layoutStyle = STYLE_DEFAULT;
        if (attrs != null) {
            // The TypedArray is recycled right after the single read, and the view created in code
            // skips it and gets the default layout.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VideoChargeStatus);
            layoutStyle = typedArray.getInt(R.styleable.VideoChargeStatus_layout_style, STYLE_DEFAULT);
            typedArray.recycle();
        }
        if (layoutStyle == STYLE_DEFAULT) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_view_charge_status, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_view_charge_status_large, this);
        }

        // The layout is inflated into this view, so these lookups search that layout; a missing id
        // gives null and a later call throws.
        limitDiscountLayout = findViewById(R.id.limit_discount_layout);
        limitDiscountTitle = findViewById(R.id.limit_discount_title);
        currentPrice = findViewById(R.id.current_price);
        originPrice = findViewById(R.id.origin_price);
        // Adds strike-through while keeping the paint's other flags.
        originPrice.getPaint().setFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        singleBuyLayout = findViewById(R.id.single_buy_layout);
        singleBuyTitle = findViewById(R.id.single_buy_title);
        price = findViewById(R.id.price);
        bought = findViewById(R.id.bought);
        limitFree = findViewById(R.id.limit_free);
        specialLayout = findViewById(R.id.special_layout);
        specialPrice = findViewById(R.id.special_price);
        specialOriginPrice = findViewById(R.id.special_origin_price);
        specialOriginPrice.getPaint().setFlags(specialOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The same listener serves all three layouts, so the handler must tell them apart by the
     * clicked view.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        limitDiscountLayout.setOnClickListener(clickListener);
        singleBuyLayout.setOnClickListener(clickListener);
        specialLayout.setOnClickListener(clickListener);
    }

    /**
     * All five sections are hidden first, so a view reused for another video shows only the new
     * state.
     */
    public void setData(VideoChargeDetailResponse.VideoChargeDetailData chargeDetailData) {
        limitDiscountLayout.setVisibility(GONE);
        singleBuyLayout.setVisibility(GONE);
        bought.setVisibility(GONE);
        limitFree.setVisibility(GONE);
        specialLayout.setVisibility(GONE);
        // For status 1, discountType 0 shows the single price, 1 shows the limited discount with
        // the struck-through original, and 3 shows the special price. Any other type, such as 2,
        // leaves everything hidden.
        if (chargeDetailData.status == 1) {
            int discountType = chargeDetailData.discountType;
            switch (discountType) {
                case 0:
                    singleBuyLayout.setVisibility(VISIBLE);
                    price.setText(VideoPayUtil.changeF2Y(chargeDetailData.price));
                    break;
                case 1:
                    limitDiscountLayout.setVisibility(VISIBLE);
                    currentPrice.setText(VideoPayUtil.changeF2Y(chargeDetailData.discountPrice));
                    originPrice.setText(VideoPayUtil.changeF2Y(chargeDetailData.price));
                    break;
                case 3:
                    specialLayout.setVisibility(VISIBLE);
                    specialPrice.setText(VideoPayUtil.changeF2Y(chargeDetailData.discountPrice));
                    specialOriginPrice.setText(VideoPayUtil.changeF2Y(chargeDetailData.price));
                    break;
                default:
                    break;
            }
        } else if (chargeDetailData.status == 2) {
            bought.setVisibility(VISIBLE);
            bought.setEnabled(false);
        } else if (chargeDetailData.status == 4) {
            limitFree.setVisibility(VISIBLE);
            limitFree.setEnabled(false);
        }
    }

    public void setSingleBuyTitle(String title) {
        singleBuyTitle.setText(title);
    }

    /**
     * Does not hide the other sections, unlike setData, so call it only before any other state has
     * been shown.
     */
    public void setInitPrice(long price) {
        singleBuyLayout.setVisibility(VISIBLE);
        this.price.setText(VideoPayUtil.changeF2Y(price));
    }

    /**
     * Same result as setData with status 2: every section is hidden, then only the disabled bought
     * label is shown.
     */
    public void setPaidStatus() {
        limitDiscountLayout.setVisibility(GONE);
        singleBuyLayout.setVisibility(GONE);
        bought.setVisibility(GONE);
        limitFree.setVisibility(GONE);
        specialLayout.setVisibility(GONE);
        bought.setVisibility(VISIBLE);
        bought.setEnabled(false);
    }

    /**
     * Same result as setData with status 4: every section is hidden, then only the disabled
     * limited-free label is shown.
     */
    public void setLimitFree() {
        limitDiscountLayout.setVisibility(GONE);
        singleBuyLayout.setVisibility(GONE);
        bought.setVisibility(GONE);
        specialLayout.setVisibility(GONE);
        bought.setVisibility(GONE);
        limitFree.setVisibility(VISIBLE);
        limitFree.setEnabled(false);
    }
}
