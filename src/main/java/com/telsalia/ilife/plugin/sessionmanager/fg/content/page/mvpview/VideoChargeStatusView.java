/*
 * Shows the price badge of a charged item: a limited-time discount, a single-buy price, a special
 * price, bought, or limited free. The layout_style attribute picks the inflated layout: 0, or no
 * attributes at all, gives the normal layout and any other value the large one, and both layouts
 * must hold every id looked up in initViews. setData, setLimitFree and setPaidStatus first hide
 * the panels and then show at most one, so a new state never leaves an old panel visible. Prices
 * go through PriceFormatter, and original prices are struck through.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvpview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;

import unnamed.PriceFormatter;

public class VideoChargeStatusView extends FrameLayout {
    // region 当前价格
    private LinearLayout limitDiscountLayout;
    private TextView limitDiscountTitle;
    private TextView currentPrice;
    private TextView originPrice;
    // endregion

    // region 原价
    private LinearLayout singleBuyLayout;
    private TextView singleBuyTitle;
    private TextView price;
    // endregion

    // region 已购
    private TextView bought;
    // endregion

    // region 限免
    private TextView limitFree;
    // endregion

    // region 特价
    private LinearLayout specialLayout;
    private TextView specialPrice;
    private TextView specialOriginPrice;
    // endregion


    public VideoChargeStatusView(@NonNull Context context) {
        super(context);
        initViews(null);
    }

    public VideoChargeStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Stays 0 when the view is built in code without attributes.
        int style = 0;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VideoChargeStatus);
            style = typedArray.getInt(R.styleable.VideoChargeStatus_layout_style, 0);
            // The TypedArray is recycled only after the style value has been read.
            typedArray.recycle();
        }

        if (style == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_view_charge_status, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_view_charge_status_large, this);
        }

        limitDiscountLayout = (LinearLayout) findViewById(R.id.limit_discount_layout);
        limitDiscountTitle = (TextView) findViewById(R.id.limit_discount_title);
        currentPrice = (TextView) findViewById(R.id.current_price);
        originPrice = (TextView) findViewById(R.id.origin_price);
        // setFlags replaces every paint flag with strike-through alone, marking this as the
        // pre-discount price.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        singleBuyLayout = (LinearLayout) findViewById(R.id.single_buy_layout);
        singleBuyTitle = (TextView) findViewById(R.id.single_buy_title);
        price = (TextView) findViewById(R.id.price);

        bought = (TextView) findViewById(R.id.bought);
        limitFree = (TextView) findViewById(R.id.limit_free);

        specialLayout = (LinearLayout) findViewById(R.id.special_layout);
        specialPrice = (TextView) findViewById(R.id.special_price);
        specialOriginPrice = (TextView) findViewById(R.id.special_origin_price);
        // The original price in the special panel is struck through the same way.
        specialOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows the single-buy panel but hides no others, so it is meant for a badge where no other
     * panel is shown yet.
     */
    public void setInitPrice(long priceValue) {
        singleBuyLayout.setVisibility(VISIBLE);
        price.setText(PriceFormatter.formatPrice(priceValue));
    }

    public void setSingleBuyTitle(String title) {
        singleBuyTitle.setText(title);
    }

    public void setData(VideoChargeDetailResponse.VideoChargeDetailData data) {
        limitDiscountLayout.setVisibility(GONE);
        singleBuyLayout.setVisibility(GONE);
        bought.setVisibility(GONE);
        limitFree.setVisibility(GONE);
        specialLayout.setVisibility(GONE);

        // Status 1 picks a panel by discount type: 1 shows the discount price beside the struck
        // original, 0 the plain price, and 3 the special price beside the struck original; any
        // other type, such as 2, leaves every panel hidden.
        if (data.status == 1) {
            switch (data.discountType) {
                case 1:
                    // 限时折扣
                    limitDiscountLayout.setVisibility(VISIBLE);
                    currentPrice.setText(PriceFormatter.formatPrice(data.discountPrice));
                    originPrice.setText(PriceFormatter.formatPrice(data.price));
                    break;
                case 0:
                    // 原价
                    singleBuyLayout.setVisibility(VISIBLE);
                    price.setText(PriceFormatter.formatPrice(data.price));
                    break;
                case 3:
                    // 特价
                    specialLayout.setVisibility(VISIBLE);
                    specialPrice.setText(PriceFormatter.formatPrice(data.discountPrice));
                    specialOriginPrice.setText(PriceFormatter.formatPrice(data.price));
                    break;
                default:break;
            }
        } else if (data.status == 2) {
            // Bought is shown in a disabled state.
            bought.setVisibility(VISIBLE);
            bought.setEnabled(false);
        } else if (data.status == 4) {
            // 限免
            limitFree.setVisibility(VISIBLE);
            limitFree.setEnabled(false);
        }
    }

    /**
     * Sets the limited-free state directly, without any charge data.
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

    /**
     * Sets the bought state directly, as setData does for status 2.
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
     * Only the three priced panels get the listener, so the bought and limited-free labels never
     * receive these clicks.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        limitDiscountLayout.setOnClickListener(clickListener);
        singleBuyLayout.setOnClickListener(clickListener);
        specialLayout.setOnClickListener(clickListener);
    }
}
