/*
 * Bottom-anchored dialog that shows a coupon under a scratch card. initView inflates the layout
 * and hands the incentive to bindCoupon. bindCoupon fills the coupon views and wires the
 * listeners. scratchCompleted, shared by all listeners, gates both action buttons until the card
 * is scratched or the coupon was already claimed. On completion, actionType picks which claim
 * request is sent. setTitleResId only takes effect if it is called before onCreate runs.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveResponse;
import com.tencent.qqpimsecure.R;

import uilib.components.QBaseDialog;
import uilib.crgt.ui.view.common.ScratchCardView;

import unnamed.RoutePaths;
import unnamed.StatReporter;
import unnamed.RouteNavigator;
import unnamed.ShareIncentiveInfo;
import unnamed.ShareIncentiveApi;
import unnamed.DisplayUtil;
import unnamed.ResponseCallback;
import unnamed.HttpResponse;
import unnamed.ImageLoader;
import unnamed.PageLauncher;

/**
 * 旅程分享激励弹窗
 */

public class ShareIncentiveDialog extends QBaseDialog {

    /**
     * May be null. bindCoupon is then skipped, so no listeners are attached and both buttons do
     * nothing.
     */
    private final ShareIncentiveInfo incentive;
    private ScratchCardView scratchCard;
    private TextView titleView;
    private ImageView couponBgView;
    private TextView couponHintView;
    private TextView couponTitleView;
    private ImageView couponIconView;
    private TextView couponDescView;
    private TextView couponContentView;
    private TextView useButton;
    private TextView goCouponPageView;
    /**
     * Starts true when the coupon was already claimed, otherwise false until the scratch listener
     * fires.
     */
    private boolean scratchCompleted = false;

    private String travelId;
    /**
     * With the default -1, or any type other than 10001 and 10002, scratching unlocks the buttons
     * but sends no claim request.
     */
    private int actionType = -1;
    /**
     * The value -1 keeps the title text from the layout.
     */
    private int titleResId = -1;

    public ShareIncentiveDialog(@NonNull Context context, ShareIncentiveInfo incentive, int type) {
        super(context);
        this.incentive = incentive;
        this.actionType = type;
    }

    /**
     * Fixes actionType to 10001, the branch that sends travelId along with the claim.
     */
    public ShareIncentiveDialog(@NonNull Context context, ShareIncentiveInfo incentive, String travelId) {
        super(context);
        this.incentive = incentive;
        this.travelId = travelId;
        this.actionType = 10001;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Window window = getWindow();
        if (window != null) {
            // Full width, height fitted to the content and gravity at the bottom, so the dialog
            // sits along the bottom edge of the screen.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    private void initView() {
        // The layout is inflated with a null parent, so the window attributes set in onCreate
        // decide its size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_incentive, null);
        scratchCard = contentView.findViewById(R.id.scratch_card);
        titleView = contentView.findViewById(R.id.title);
        titleView.getPaint().setFakeBoldText(true);
        // titleResId is read only here, during onCreate, so later calls to setTitleResId do not
        // change a dialog that is already built.
        if (titleResId != -1) {
            titleView.setText(titleResId);
        }
        // Scratch stroke width of 60dp, converted to pixels for the current screen density.
        scratchCard.setPointWidth(DisplayUtil.dip2px(getContext(), 60));
        couponBgView = contentView.findViewById(R.id.bg_coupon);
        useButton = contentView.findViewById(R.id.tv_use);
        couponHintView = contentView.findViewById(R.id.tv_coupon_hint);
        couponTitleView = contentView.findViewById(R.id.tv_coupon_title);
        couponTitleView.getPaint().setFakeBoldText(true);
        couponDescView = contentView.findViewById(R.id.tv_coupon_desc);
        couponContentView = contentView.findViewById(R.id.tv_coupon_content);
        couponIconView = contentView.findViewById(R.id.iv_coupon_icon);
        goCouponPageView = contentView.findViewById(R.id.tv_go_coupon_page);
        // Cancel closes the dialog without sending any claim.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        if (incentive != null) {
            bindCoupon(incentive);
        }
    }

    private void bindCoupon(final ShareIncentiveInfo coupon) {
        if (coupon == null) return;
        // An unclaimed coupon gets the mask layer and logs an exposure stat. A claimed one shows
        // no mask, so it is revealed with its buttons already active.
        if (!coupon.getCoupon) {
            scratchCard.setUpLayer(R.drawable.mask_share_incentive);
            StatReporter.report("c_show_service_2");
            scratchCompleted = false;
        } else {
            scratchCompleted = true;
        }
        // The couponIcon URL is loaded into the background image view, not into couponIconView.
        if (!TextUtils.isEmpty(coupon.couponIcon)) {
            ImageLoader.getInstance()
                    .with(getContext())
                    .load(coupon.couponIcon)
                    .prepare()
                    .build()
                    .into(couponBgView);
        }
        couponHintView.setText(coupon.couponHint);
        couponTitleView.setText(coupon.couponTitle);
        couponDescView.setText(coupon.couponDesc);
        // Type "3" treats couponContent as an image URL. The text view is set INVISIBLE, so it
        // still keeps its layout space.
        if ("3".equals(coupon.type)) {
            if (!TextUtils.isEmpty(coupon.couponContent)) {
                ImageLoader.getInstance()
                        .with(getContext())
                        .load(coupon.couponContent)
                        .prepare()
                        .build()
                        .into(couponIconView);
                couponIconView.setVisibility(View.VISIBLE);
                couponContentView.setVisibility(View.INVISIBLE);
            }
        } else if ("2".equals(coupon.type)) {
            if (!TextUtils.isEmpty(coupon.couponContent)) {
                // If a span call throws, the error is only logged and both content views keep
                // their earlier visibility.
                try {
                    SpannableString spannableString = new SpannableString(coupon.couponContent);
                    // Type "2" draws the first character at 30dp and the rest in fake bold. For
                    // "abcd", "a" is 30dp and "bcd" is bold.
                    spannableString.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new FakeBoldTypeface(), 1, coupon.couponContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponContentView.setText(spannableString);
                    couponIconView.setVisibility(View.INVISIBLE);
                    couponContentView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("1".equals(coupon.type)) {
            if (!TextUtils.isEmpty(coupon.couponContent)) {
                try {
                    SpannableString spannableString = new SpannableString(coupon.couponContent);
                    // Type "1" is the mirror case: the last character is drawn at 25dp and all
                    // earlier ones in bold. For "abcd", "d" is 25dp and "abc" is bold.
                    spannableString.setSpan(new AbsoluteSizeSpan(25, true), coupon.couponContent.length() - 1, coupon.couponContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new FakeBoldTypeface(), 0, coupon.couponContent.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponContentView.setText(spannableString);
                    couponIconView.setVisibility(View.INVISIBLE);
                    couponContentView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        scratchCard.setOnCompleteListener(new ScratchCardView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // The flag is set before any request, so the buttons unlock even if the claim
                // fails.
                scratchCompleted = true;
                if (!coupon.getCoupon) {
                    ShareIncentiveApi api = new ShareIncentiveApi();
                    // There is no default branch, so other actionType values send nothing.
                    switch (actionType) {
                        case 10001: {
                            claimShareIncentive(api, coupon);
                            break;
                        }
                        case 10002: {
                            claimCouponIncentive(api, coupon);
                            break;
                        }
                    }

                }
            }
        });
        goCouponPageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the scratch completes are ignored. Afterwards the coupon page opens
                // and the dialog closes.
                if (scratchCompleted) {
                    PageLauncher.launch(getContext(), RoutePaths.COUPON_PAGE, null);
                    dismiss();
                }
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scratchCompleted) {
                    // Reads the incentive field, which is the same object that was passed in as
                    // coupon. An empty route just closes the dialog.
                    if (!TextUtils.isEmpty(incentive.serviceRoute)) {
                        RouteNavigator.navigate(getContext(), incentive.serviceRoute);
                    }
                    dismiss();
                }
            }
        });
        // For serviceType "7" the use button is relabelled and the coupon-page link is hidden,
        // leaving one action.
        if ("7".equals(incentive.serviceType)) {
            useButton.setText("前往领取");
            goCouponPageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before the dialog is first shown for the title to change.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Sends travelId and couponId. Both callbacks are empty, so the result is neither checked nor
     * shown.
     */
    private void claimShareIncentive(ShareIncentiveApi api, ShareIncentiveInfo coupon) {
        api.getShareIncentive(travelId, coupon.couponId, new ResponseCallback<GetShareIncentiveResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetShareIncentiveResponse> baseResponse) {
            }

            @Override
            public void onError(int statusCode, String msg) {
            }
        });
    }

    /**
     * Sends only couponId. As with the share claim, both the response and any error are ignored.
     */
    private void claimCouponIncentive(ShareIncentiveApi api, ShareIncentiveInfo coupon) {
        api.receiveCoupon(coupon.couponId, new ResponseCallback<CRGTBaseResponseModel>() {
            @Override
            public void onSuccess(HttpResponse<CRGTBaseResponseModel> response) {
            }

            @Override
            public void onError(int statusCode, String msg) {
            }
        });
    }

    /**
     * A TypefaceSpan with an empty family whose overrides never call super, so it only sets fake
     * bold. It changes both the measure and draw passes, so measured width matches the drawn text.
     */
    static class FakeBoldTypeface extends TypefaceSpan {
        public FakeBoldTypeface() {
            super("");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyFakeBold(ds);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyFakeBold(paint);
        }

        private static void applyFakeBold(TextPaint paint) {
            paint.setFakeBoldText(true);
        }
    }
}
