/*
 * Shows a train's picture and a table of title/content rows, and opens a web page with trip
 * details when tapped. initView inflates the layout and labels five data rows plus a fixed power
 * row; setData fills the data rows from a TrainInfoEntity. setData also reports whether enough
 * fields were present to be worth showing. setTripData stores the trip that the click handler
 * later encodes into a URL. Until it is called, a tap only reports the click event.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainInfoEntity;

import java.net.URLEncoder;

import pelmelix.common.utils.DateUtils;

public class TrainInfoView extends LinearLayout {

    /**
     * Placeholder shown for missing values; isEmpty also treats an incoming value equal to it as
     * missing.
     */
    public static final String EMPTY = "--";

    public TextView tvTrainTypeTitle;
    public TextView tvTrainTypeContent;
    public TextView tvTrainWifiTitle;
    public TextView tvTrainWifiContent;
    public TextView tvTrainNumberTitle;
    public TextView tvTrainNumberContent;
    public TextView tvTrainRestaurantTitle;
    public TextView tvTrainRestaurantContent;
    public TextView tvTrainSpeedTitle;
    public TextView tvTrainSpeedContent;
    public ImageView ivTrainPicture;

    /**
     * Trip used only by the click handler to build the web page URL. It stays null until
     * setTripData is called.
     */
    public UserTripModel mTripData;

    public TrainInfoView(Context context) {
        this(context, null);
    }

    public TrainInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Maps null or empty text to the placeholder. In setData its argument has already passed
     * isEmpty, so the value comes back unchanged there.
     */
    private String getSafeContent(String inputString) {
        return TextUtils.isEmpty(inputString) ? EMPTY : inputString;
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_train_detail_traininfo, this, true);

        ivTrainPicture = findViewById(R.id.iv_train);
        TextView tvTrainInfoTitle = findViewById(R.id.title_train_info);
        tvTrainInfoTitle.getPaint().setFakeBoldText(true);

        // Each row is an included layout sharing the same child ids, so the row container is
        // looked up first to tell the rows apart.
        tvTrainTypeTitle = findViewById(R.id.layout_traininfo_type).findViewById(R.id.tv_traininfo_title);
        tvTrainTypeContent = findViewById(R.id.layout_traininfo_type).findViewById(R.id.tv_traininfo_content);
        tvTrainTypeTitle.setText("列车型号");

        tvTrainWifiTitle = findViewById(R.id.layout_traininfo_wifi).findViewById(R.id.tv_traininfo_title);
        tvTrainWifiContent = findViewById(R.id.layout_traininfo_wifi).findViewById(R.id.tv_traininfo_content);
        tvTrainWifiTitle.setText("高铁WiFi");

        // The power row is filled once from string resources and is never changed by setData.
        TextView powerTitle = findViewById(R.id.layout_traininfo_power).findViewById(R.id.tv_traininfo_title);
        TextView powerContent = findViewById(R.id.layout_traininfo_power).findViewById(R.id.tv_traininfo_content);
        powerTitle.setText(getContext().getString(R.string.power));
        powerContent.setText(getContext().getString(R.string.power_location));

        tvTrainNumberTitle = findViewById(R.id.layout_traininfo_number).findViewById(R.id.tv_traininfo_title);
        tvTrainNumberContent = findViewById(R.id.layout_traininfo_number).findViewById(R.id.tv_traininfo_content);
        tvTrainNumberTitle.setText("定员");

        tvTrainRestaurantTitle = findViewById(R.id.layout_traininfo_restaurant).findViewById(R.id.tv_traininfo_title);
        tvTrainRestaurantContent = findViewById(R.id.layout_traininfo_restaurant).findViewById(R.id.tv_traininfo_content);
        tvTrainRestaurantTitle.setText("餐车");

        tvTrainSpeedTitle = findViewById(R.id.layout_traininfo_speed).findViewById(R.id.tv_traininfo_title);
        tvTrainSpeedContent = findViewById(R.id.layout_traininfo_speed).findViewById(R.id.tv_traininfo_content);
        tvTrainSpeedTitle.setText("最高时速");

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is reported before the null check, so it is recorded even when
                // no trip is set.
                ReportStartService.reportEvent("c_click_service_59", 500000);
                if (mTripData == null) {
                    return;
                }
                // Each parameter is URL-encoded on its own so its values cannot break the query.
                String date = URLEncoder.encode(DateUtils.formatYMD1(mTripData.date));
                String travelId = URLEncoder.encode(mTripData.tripId);
                String trainNumber = URLEncoder.encode(mTripData.trainNumber);
                String startName = URLEncoder.encode(mTripData.startStation);
                String arriveName = URLEncoder.encode(mTripData.endStation);
                String url = CRGTHttpApi.URL_TRAIN_INFO_BASE + "travelId=" +
                        travelId + "&trainNumber=" + trainNumber + "&date=" + date +
                        "&startName=" + startName + "&arriveName=" + arriveName +
                        "#/";
                // The whole URL is encoded again because it travels as the url parameter of the
                // router link. Its own & and # would otherwise split the outer query.
                CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/webview?url=" + URLEncoder.encode(url), null);
            }
        });
    }

    /**
     * 判断数据是否为空或者是EMPTY（占位符）
     *
     * @param input 输入
     * @return true 未获取到数据 false 数据有效
     */
    private boolean isEmpty(String input) {
        return TextUtils.isEmpty(input) || EMPTY.equals(input);
    }

    public boolean setData(TrainInfoEntity trainInfoEntity) {
        // A null entity returns false without touching any view.
        if (trainInfoEntity == null) return false;

        //设置列车图片
        if (TextUtils.isEmpty(trainInfoEntity.trainPicUrl)) {
            // An empty picture URL hides the image. Otherwise it loads, with the default train
            // drawable shown if loading fails.
            ivTrainPicture.setVisibility(View.GONE);
        } else {
            ivTrainPicture.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(trainInfoEntity.trainPicUrl)
                    .error(R.drawable.ic_train_detail_default)
                    .show(ivTrainPicture);
        }


        // Counts the five data fields that are missing. A missing field skips setText, so its row
        // keeps its previous text.
        int emptyCount = 0;

        if (!isEmpty(trainInfoEntity.trainType)) {
            tvTrainTypeContent.setText(getSafeContent(trainInfoEntity.trainType));
        } else {
            emptyCount++;
        }
        if (!isEmpty(trainInfoEntity.trainWIfi)) {
            tvTrainWifiContent.setText(getSafeContent(trainInfoEntity.trainWIfi));
        } else {
            emptyCount++;
        }
        if (!isEmpty(trainInfoEntity.trainNumber)) {
            // The passenger count is formatted into the n_people plugin string rather than shown
            // raw.
            tvTrainNumberContent.setText(ResUtil.getPluginResources().getString(R.string.n_people, getSafeContent(trainInfoEntity.trainNumber)));
        } else {
            emptyCount++;
        }
        if (!isEmpty(trainInfoEntity.trainRestaurant)) {
            tvTrainRestaurantContent.setText(getSafeContent(trainInfoEntity.trainRestaurant));
        } else {
            emptyCount++;
        }
        if (!isEmpty(trainInfoEntity.trainSpeed)) {
            tvTrainSpeedContent.setText(getSafeContent(trainInfoEntity.trainSpeed));
        } else {
            emptyCount++;
        }
        // True when at most three of the five fields are missing, i.e. at least two are present.
        // With only the speed set, the count is 4 and the result is false.
        return emptyCount < 4;
    }

    public void setTripData(UserTripModel tripData) {
        this.mTripData = tripData;
    }

}
