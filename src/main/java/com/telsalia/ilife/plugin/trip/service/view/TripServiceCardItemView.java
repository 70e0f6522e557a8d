/*
 * Standalone card view, not built on TripServiceCardBaseView, that shows a travel plan item as a
 * service, passenger or itinerary card. addServiceInfoData stores the item, type and order index,
 * sets the card title by type and appends label/value rows through showView. showView also records
 * each row's EditText in mCacheView under its label. The edit button reports the type and order
 * index from the last fill, so those values mean nothing until the card is filled. Cache entries
 * are dropped on every refill and when the view leaves the window.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager;
import com.telsalia.util.DensityUtil;

import java.util.HashMap;

import pelmelix.common.internal.utils.DateUtil;

public class TripServiceCardItemView extends FrameLayout {



    public LinearLayout mContainer;
    public TextView mServiceName;
    public ImageButton mBtnEdit;
    public EditListener onEditListener;
    /**
     * Lookup tables by code: ID type names for codes 1 to 6 and assistance type names for codes 1
     * to 5. Codes outside these ranges give null.
     */
    public SparseArray<String> mIdType, mHelpType;
    public TravelPlanItem mTravelPlanItem;
    /**
     * Index into the item's order list, used by the itinerary card and passed back to the edit
     * listener.
     */
    public int mOrderIndex = 0;
    /**
     * Row content fields keyed by label text; a repeated label replaces the earlier entry.
     */
    public HashMap<String, EditText> mCacheView;

    public enum TripType {
        SERVICE, PASSENGER, PLAN
    }

    /**
     * Type of the last fill; it is null before the first call to addServiceInfoData.
     */
    public TripType mType;

    public static enum TripLabel {
        TRAIN_NUMBER("车次"), PASSENGER_NAME("乘客姓名"),
        LOGIN_ID("12306登录号"), MOBILE("联系电话"), HAS_DOG("导盲犬"), TOGETHER_PHONE("同行人电话"),
        TOGETHER_NUM("同行人"), DISABILITY_DESC("情况描述"), DISABILITY_TYPE("乘客类型"),
        CARD_TYPE("证件类型"), ID_NUMBER("证件号码"), ORDER_NUMBER("订单号"), START_TIME("发车时间"),
        PLAN("行程"), SERVICE_INFO("服务内容");

        public String mLabel;

        TripLabel(String label) {
            mLabel = label;
        }

        public String getLabel() {
            return mLabel;
        }
    }


    public TripServiceCardItemView(@NonNull Context context) {
        super(context);
        initContentView(context);
    }

    /**
     * The cache is created before the tables and the layout, so showView can use it on any fill.
     */
    private void initContentView(Context context) {
        mCacheView = new HashMap<>();
        initTypeData();
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_service_card, null);
        addView(contentView);
        mContainer = contentView.findViewById(R.id.ll_info_container);
        mServiceName = contentView.findViewById(R.id.tv_name);
        Typeface typeface = FontAssetsManager.getManropeSemibold();
        if (typeface != null) {
            mServiceName.setTypeface(typeface);
        }
        mBtnEdit = contentView.findViewById(R.id.btn_edit);
        // The click reports the view along with mType and mOrderIndex as they stand at click time,
        // that is, from the most recent fill.
        mBtnEdit.setOnClickListener(v -> {
            if (onEditListener != null) {
                onEditListener.onClick(v, mType, mOrderIndex);
            }
        });
    }

    private void initTypeData() {
        mIdType = new SparseArray<>(6);
        mHelpType = new SparseArray<>(5);
        mIdType.put(1, "中国居民身份证");
        mIdType.put(2, "港澳台居民居住证");
        mIdType.put(3, "港澳居民来往内地通行证");
        mIdType.put(4, "台湾居民来往大陆通行证");
        mIdType.put(5, "护照");
        mIdType.put(6, "外国人永久居留身份");

        // These names come from string resources, while the ID names above are fixed strings.
        mHelpType.put(1, getResources().getString(R.string.old_man));
        mHelpType.put(2, getResources().getString(R.string.children));
        mHelpType.put(3, getResources().getString(R.string.disabled));
        mHelpType.put(4, getResources().getString(R.string.sick));
        mHelpType.put(5, getResources().getString(R.string.pregnant));
    }

    public TripServiceCardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);

    }

    public TripServiceCardItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    private void showView(String type, String content, boolean showDiv) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_service_info, null);
        // The row is inflated with a null root and gets explicit full-width params with a 50dp
        // minimum height.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        item.setMinimumHeight(DensityUtil.dip2px(getContext(), 50));
        TextView typeName = item.findViewById(R.id.tv_type);
        EditText typeContent = item.findViewById(R.id.tv_content);
        // Labels ending in 电话 always get numeric input, so the mobile and companion phone rows do.
        // Labels ending in 号码, such as the ID number row, get it only while this view is enabled.
        if (type.endsWith("电话") || (type.endsWith("号码") && isEnabled())) {
            typeContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mCacheView.put(type, typeContent);
        if (!showDiv) {
            item.findViewById(R.id.v_line).setVisibility(INVISIBLE);
        }
        typeName.setText(type);
        typeContent.setText(content);
        mContainer.addView(item);
    }

    /**
     * 按类型填充卡片信息
     */
    public void addServiceInfoData(TravelPlanItem info, TripType type, int orderIndex) {
        mTravelPlanItem = info;
        mOrderIndex = orderIndex;
        // Clearing the cache and the container together keeps mCacheView in step with the rows on
        // screen.
        mCacheView.clear();
        mType = type;

        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }

        if (type == TripType.SERVICE) {
            // The title is set here on every fill, so a title set earlier through setTitle is
            // replaced. Call setTitle after filling to keep it.
            mServiceName.setText("预约服务");

            showView(TripLabel.SERVICE_INFO.getLabel(), info.serviceInfo, true);

            // A code outside 1 to 5 yields null from mHelpType and an empty content field.
            showView(TripLabel.DISABILITY_TYPE.getLabel(), mHelpType.get(info.disabilityType), true);

            showView(TripLabel.DISABILITY_DESC.getLabel(),
                    TextUtils.isEmpty(info.disabilityDesc) ? "—" : info.disabilityDesc,
                    true);

            // Counts are shown only as yes or no: 2 gives 有, while 0 or a negative value gives 无.
            // hasDog follows the same rule.
            showView(TripLabel.TOGETHER_NUM.getLabel(), info.togetherNum > 0 ? "有" : "无", true);

            showView(TripLabel.TOGETHER_PHONE.getLabel(),
                    !TextUtils.isEmpty(info.togetherPhone) ? info.togetherPhone : "—", true);

            showView(TripLabel.HAS_DOG.getLabel(), info.hasDog > 0 ? "有" : "无", false);

        } else  if (type == TripType.PASSENGER) {
            mServiceName.setText("乘客信息");

            showView(TripLabel.PASSENGER_NAME.getLabel(), info.userName, true);

            showView(TripLabel.LOGIN_ID.getLabel(), info.loginId, true);

            showView(TripLabel.MOBILE.getLabel(), info.mobile, true);

            showView(TripLabel.CARD_TYPE.getLabel(), mIdType.get(info.idType), true);

            showView(TripLabel.ID_NUMBER.getLabel(), info.idNumber, false);

        } else {
            mServiceName.setText("预约行程");

            // List.get throws when orderIndex is outside the order list, so callers must pass an
            // index within its size.
            TravelServiceBaseItem.OrderResponse orderResponse = info.orderInfo.get(orderIndex);
            showView(TripLabel.TRAIN_NUMBER.getLabel(), orderResponse.trainNumber, true);

            showView(TripLabel.ORDER_NUMBER.getLabel(), orderResponse.sequenceNo, true);

            // An empty start date skips the row. A numeric value is parsed as a Long and formatted
            // by DateUtil.formatMMDDHH. Any other text fails to parse and is shown unchanged. In
            // both cases " 开" is appended.
            if (!TextUtils.isEmpty(orderResponse.startDate)) {
                try {
                    Long date = Long.valueOf(orderResponse.startDate);
                    showView(TripLabel.START_TIME.getLabel(),
                            String.format("%s 开", DateUtil.formatMMDDHH(date)), true);

                } catch (NumberFormatException ex) {
                    showView(TripLabel.START_TIME.getLabel(),
                            String.format("%s 开", orderResponse.startDate), true);
                }
            }

            // The route row joins the start and end stations with a hyphen; a null station is
            // formatted as the text "null".
            showView(TripLabel.PLAN.getLabel(),
                            String.format("%s-%s", orderResponse.startStation, orderResponse.endStation),
                    false);

        }
    }

    public void setOnEditListener(EditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mServiceName.setText(title);
        }

    }

    public interface EditListener {
        void onClick(View btn, TripType type, int orderIndex);
    }

    public void hiddenEditView(boolean hidden) {
        mBtnEdit.setVisibility(hidden ? VISIBLE : INVISIBLE);
    }

    /**
     * Returns the item from the last fill, or null before any fill.
     */
    public TravelPlanItem getChangeData() {
        return mTravelPlanItem;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the cached fields on detach removes this view's references to the row views.
        // The cache stays empty until the next fill.
        mCacheView.clear();
    }
}
