/*
 * Base for trip service cards. The constructor inflates the item_service_card layout into this
 * FrameLayout, wires its edit button and builds a table of ID type names, and subclasses then fill
 * the inner container with label/value rows through showView. Each constructor runs
 * initContentView, which calls the subclass hook initTypeData before the layout is inflated, so
 * that hook cannot use mContainer or the other view fields. TripType picks which set of rows a
 * subclass draws, and TripLabel supplies the fixed label text.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager;
import com.telsalia.util.DensityUtil;

public abstract class TripServiceCardBaseView<T extends TravelServiceBaseItem> extends FrameLayout {

    /**
     * Receives every row added by showView; subclasses clear it before filling it again.
     */
    public ViewGroup mContainer;
    public TextView mServiceName;
    public View mBtnEdit;
    public EditListener onEditListener;
    /**
     * Maps ID type code to display name, with keys 1 to 6 taken from string resources. It is
     * filled in the constructor before initTypeData runs.
     */
    public SparseArray<String> mIdType;

    public enum TripType {
        SERVICE, PASSENGER, PLAN, LOST_INFO, LOST_PASSENGER, LOST_PLAN
    }

    public enum TripLabel {
        TRAIN_NUMBER("车次"), PASSENGER_NAME("乘客姓名"),
        LOGIN_ID("12306登录号"), MOBILE("联系电话"), HAS_DOG("导盲犬"), TOGETHER_PHONE("同行人电话"),
        TOGETHER_NUM("同行人"), DISABILITY_DESC("情况描述"), DISABILITY_TYPE("乘客类型"),
        CARD_TYPE("证件类型"), ID_NUMBER("证件号码"), ORDER_NUMBER("订单号"), START_TIME("发车时间"),
        PLAN("行程"), SERVICE_INFO("服务内容"),
        GOODS_TYPE("物品类型"), GOODS_COLOR("物品颜色"), COLOR_DESC("颜色描述"),
        GOODS_DESC("物品描述"),GOODS_CONTENTS("物品内容"),LOST_POINT("遗失地点"),
        LOST_TRAIN("遗失车站"),TRAIN_NO("车厢号"),SEAT_NUM("座位号"),LOST_PLACE("遗失位置"),
        LOST_PLACE_DESC("遗失位置补充"),LOST_MOBILE("联系人");

        public String mLabel;

        /**
         * Each constant carries its label text, and getLabel returns it unchanged for use as a row
         * title.
         */
        TripLabel(String label) {
            mLabel = label;
        }

        public String getLabel() {
            return mLabel;
        }
    }


    public TripServiceCardBaseView(@NonNull Context context) {
        super(context);
        initContentView(context);
    }

    private void initBaseTypeData() {
        mIdType = new SparseArray<>(6);
        mIdType.put(1, getContext().getString(R.string.china_id_card));
        mIdType.put(2, getContext().getString(R.string.china_hk_tw_mc_id));
        mIdType.put(3, getContext().getString(R.string.china_pass_hk_mc_id));
        mIdType.put(4, getContext().getString(R.string.china_pass_tw_id));
        mIdType.put(5, getContext().getString(R.string.passport_id));
        mIdType.put(6, getContext().getString(R.string.china_foreigner_id));

    }

    private void initContentView(Context context) {

        initBaseTypeData();
        // Order matters here. The subclass hook runs during the super constructor, before the
        // subclass's field initializers and before the layout below exists.
        initTypeData();

        // Inflating with a null root and then adding the result makes the card layout this frame's
        // child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_service_card, null);
        addView(contentView);
        mContainer = contentView.findViewById(R.id.ll_info_container);
        mServiceName = contentView.findViewById(R.id.tv_name);
        Typeface typeface = FontAssetsManager.getManropeSemibold();
        if (typeface != null) {
            mServiceName.setTypeface(typeface);
        }
        mBtnEdit = contentView.findViewById(R.id.btn_edit);
        // The listener field is read at click time, so setOnEditListener may be called at any
        // point after construction. With no listener set, a click does nothing.
        mBtnEdit.setOnClickListener(v -> {
            if (onEditListener != null) {
                onEditListener.onClick();
            }
        });
    }

    /**
     * 初始化不同类型的数据展示
     */
    public abstract void initTypeData();

    public TripServiceCardBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    public TripServiceCardBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    /**
     * Inflated with a null root, so the row has no layout params from its XML. The LinearLayout
     * params set here give it full width and content height, with a 50dp minimum. Passing false
     * for showDiv makes the divider invisible while keeping its space; callers do this for the
     * last row.
     */
    public void showView(String type, String content, boolean showDiv) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_service_info, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setMinimumHeight(DensityUtil.dip2px(getContext(), 50));
        TextView typeName = item.findViewById(R.id.tv_type);
        EditText typeContent = item.findViewById(R.id.tv_content);
        if (!showDiv) {
            item.findViewById(R.id.v_line).setVisibility(INVISIBLE);
        }
        typeName.setText(type);
        typeContent.setText(content);
        mContainer.addView(item);
    }

    /**
     * Returns the name for the code, or null for a code outside 1 to 6, as SparseArray.get does.
     * The resource fallback is reached only while mIdType is unset.
     */
    public String getIdCardName(int number) {
        if (mIdType != null) {
            return mIdType.get(number);
        }
        return getContext().getString(R.string.china_id_card);
    }

    /**
     * 按类型填充卡片信息
     */
    public abstract void addServiceInfoData(T travelPlanItem,
                                            TripType type,
                                            int orderIndex);

    public void setOnEditListener(EditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * Empty or null titles are ignored, and the current text stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mServiceName.setText(title);
        }
    }

    public interface EditListener {
        void onClick();
    }

    /**
     * Passing true makes the edit button invisible while it still takes up layout space; passing
     * false shows it.
     */
    public void hiddenEditView(boolean hidden) {
        mBtnEdit.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

}
