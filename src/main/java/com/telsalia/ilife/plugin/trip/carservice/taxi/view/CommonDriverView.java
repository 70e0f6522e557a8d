/*
 * Builds a driver card by inflating one of two layouts, chosen by a styleable attribute, and binds
 * the same set of child views from either layout. It then fills them from an order's driver info.
 * Empty text fields become invisible, and the avatar goes through the image loader with a default
 * image as placeholder and error image. Order count and rating are updated only when requested,
 * and each shows only when positive.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.util.DensityUtil;
import com.tencent.tmmp.plugin.carservice.R;

public class CommonDriverView extends LinearLayout {

    public ImageView ivDriverStar;
    public TextView tvDriverScore;
    public ImageView ivDriverLogo;
    public TextView tvDriverName;
    public TextView tvOrderCount;
    public TextView tvCarType;
    public TextView tvCarInfo;
    public TextView tvDriverCard;
    /**
     * 布局样式
     * 0：完成、取消订单的样式
     * 1：上车后、接驾中的样式
     */
    public static final int STYLE_COMPLETE_CANCEL_STYLE = 0;
    public static final int STYLE_DRIVING_STYLE = 1;
    /**
     * Read from the drivier_style attribute in the four-argument constructor; any value other than
     * 0 selects the driving layout.
     */
    public int mStyle = STYLE_COMPLETE_CANCEL_STYLE;
    public Context mContext;

    public CommonDriverView(Context context) {
        this(context,null);
    }

    public CommonDriverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonDriverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * Every shorter constructor delegates here, so the style is read and the view inflated once,
     * whichever constructor is used.
     */
    public CommonDriverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDriverView);
        mStyle = typedArray.getInt(R.styleable.CommonDriverView_drivier_style, STYLE_COMPLETE_CANCEL_STYLE);
        // Recycled before initView, which only needs the value already copied into mStyle.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        if (mStyle == 0){
            LayoutInflater.from(context).inflate(R.layout.item_taxi_info_view,this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.view_taxi_driver_info,this);
        }
        // Both layouts must define all these ids. tvCarType and tvCarInfo are dereferenced right
        // away, so a missing id fails here.
        tvDriverCard = (TextView) findViewById(R.id.tv_driver_card);
        tvCarType = findViewById(R.id.tv_taxi_type);
        tvCarType.setTypeface(DensityUtil.getSemiboldTypeface(mContext));
        tvCarInfo = findViewById(R.id.tv_driver_car_info);
        tvCarInfo.getPaint().setFakeBoldText(true);
        tvDriverName = findViewById(R.id.tv_driver_name);
        tvOrderCount = findViewById(R.id.tv_order_count);
        ivDriverStar = findViewById(R.id.iv_star_pic);
        tvDriverScore = findViewById(R.id.tv_driver_star_level);
        ivDriverLogo = findViewById(R.id.iv_driving_driver_pic);
    }

    public void setDriverInfo(OrderInfoEntity.DriverInfo driverInfo, String mainCarType){
        setDriverInfo(driverInfo, mainCarType, false);
    }

    /**
     * A null driverInfo leaves whatever was shown before. Order count and level are updated only
     * when isShowDriverLevel is true; otherwise those views keep their current state.
     */
    public void setDriverInfo(OrderInfoEntity.DriverInfo driverInfo, String mainCarType, boolean isShowDriverLevel){
        if (null == driverInfo){
            return;
        }

        setTextView(tvDriverCard, driverInfo.driverCard);
        setTextView(tvCarType, mainCarType);
        setTextView(tvDriverName, driverInfo.driverName);
        setTextView(tvCarInfo, driverInfo.carInfo);
        ImageLoader.with(mContext)
                .placeholder(R.drawable.icon_driver_default)
                .error(R.drawable.icon_driver_default)
                .load(driverInfo.driverAvatar)
                .show(ivDriverLogo);
        if (isShowDriverLevel){
            showDriverOrderCount(driverInfo.driverOrderCount);
            showDriverLevel(driverInfo.driverLevel);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so an empty field still reserves its space in the layout.
     */
    private void setTextView(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * A rate of zero or below hides both the star icon and the score. Otherwise one decimal is
     * shown, so 4.86 becomes 4.9.
     */
    private void showDriverLevel(double driverRate){
        if (driverRate <= 0){
            ivDriverStar.setVisibility(GONE);
            tvDriverScore.setVisibility(GONE);
        }else {
            ivDriverStar.setVisibility(VISIBLE);
            tvDriverScore.setVisibility(VISIBLE);
            tvDriverScore.setText(String.format("%.1f", driverRate));
        }
    }

    /**
     * A count of zero or below hides the row; otherwise the count is formatted into the plugin
     * string resource.
     */
    private void showDriverOrderCount(int orderCount){
        if (orderCount <= 0){
            tvOrderCount.setVisibility(GONE);
        }else {
            tvOrderCount.setVisibility(VISIBLE);
            tvOrderCount.setText(String.format(ResUtil.getPluginString(R.string.taxi_driver_order_count),orderCount));
        }
    }
}
