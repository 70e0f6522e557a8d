/*
 * A share card that stays invisible until its background image has been downloaded. setShareData
 * stores the trip map and the share entry, and loadShareImage then fetches picUrl through
 * ImageLoader. On success, bindShare sets the file as the background, fills the station, train
 * number and time fields from the map, picks text colors, and only then shows the view. A failed
 * load shows a toast and leaves the card invisible.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.io.File;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.TimeUtils;
import unnamed.ViewUtils;
import unnamed.ToastUtils;

/**
 * 用于通票的分享图，通过图片URl下载到本地文件后更新视图显示
 */
public class ShareNormalView extends RelativeLayout {

    /**
     * inflate with this as root attaches the layout and returns the root, so itemView is this view
     * itself.
     */
    private View itemView;
    private Map<String, String> shareMap;
    private TextView startStationView;
    private TextView startTimeView;
    private TextView trainNumberView;
    private TextView remainTimeView;
    private TextView arriveStationView;
    private TextView arriveTimeView;
    private TextView dateView;
    private ShareGetContentResponseV2.ShareDataResponse shareData;
    private TextView tipsContentView;
    private ImageView arrowImage;
    private TextView tipsTitleView;

    public ShareNormalView(Context context) {
        super(context);
        initView(context);
    }

    public ShareNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The card starts INVISIBLE so a half-filled card with no background is never displayed.
        setVisibility(INVISIBLE);
        // 加载分享图布局
        itemView = inflate(context, R.layout.layout_share_normal_item, this);
        // 箭头图片
        arrowImage = (ImageView) itemView.findViewById(R.id.share_arrow);
        // 预计剩余时间
        remainTimeView = (TextView) itemView.findViewById(R.id.share_all_time);
        // 日期
        dateView = (TextView) itemView.findViewById(R.id.share_date);
        // 出发车站
        startStationView = (TextView) itemView.findViewById(R.id.share_start_station);
        // 车次
        trainNumberView = (TextView) itemView.findViewById(R.id.share_train_number);
        // 发车时间
        startTimeView = (TextView) itemView.findViewById(R.id.share_start_time);
        // The time and train-number fields use the typefaces from ViewUtils; the station fields
        // keep the layout font.
        startTimeView.setTypeface(ViewUtils.getTimeTypeface(getContext()));
        trainNumberView.setTypeface(ViewUtils.getTrainNumberTypeface(getContext()));
        // 到达站点
        arriveStationView = (TextView) itemView.findViewById(R.id.share_arrive_station);
        // 到达时间
        arriveTimeView = (TextView) itemView.findViewById(R.id.share_arrive_time);
        arriveTimeView.setTypeface(ViewUtils.getTimeTypeface(getContext()));

        tipsTitleView = (TextView) itemView.findViewById(R.id.tips_title);
        // 提示文案
        tipsContentView = (TextView) itemView.findViewById(R.id.tips_content);
    }

    /**
     * Each call replaces both inputs and starts a new image load.
     */
    public void setShareData(Map<String, String> shareMap, ShareGetContentResponseV2.ShareDataResponse shareData) {
        this.shareMap = shareMap;
        this.shareData = shareData;
        loadShareImage();
    }

    private void loadShareImage() {
        // With a null or empty map, or no share entry, nothing is loaded and the card stays
        // invisible.
        if (shareMap == null || shareMap.size() <= 0 || shareData == null) return;
        ImageLoader.with(getContext())
                .load(shareData.picUrl)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object file, Object tag) {
                        // The listener delivers an Object, which is cast to File here; bindShare
                        // reads its path.
                        bindShare((File) file, tag);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Object o) {
                        ToastUtils.show(getContext(), R.string.share_create_image_fail);
                    }
                }).start();
    }

    private void bindShare(File file, Object tag) {
        // 从本地下载好的封面图path加载过来
        itemView.setBackground(Drawable.createFromPath(file.getPath()));
        // 解析shareMap中的数据信息
        String startTimes = shareMap.get("startTimes");
        // All five keys are read as strings; startTimes and arrivalTimes must parse with
        // Long.valueOf, which throws NumberFormatException on null or non-numeric text.
        String arrivalTimes = shareMap.get("arrivalTimes");
        String startStation = shareMap.get("startStation");
        String arrivalStation = shareMap.get("arrivalStation");
        String trainNumber = shareMap.get("trainNumber");
        // 设置时间日期
        dateView.setText(TimeUtils.formartMMDDE(Long.valueOf(startTimes)));
        // 设置出发站点
        startStationView.setText(startStation);
        // 设置出发时间
        startTimeView.setText(TimeUtils.formartHHmm(Long.valueOf(startTimes)));
        // 车次
        trainNumberView.setText(trainNumber);
        // 剩余多长时间
        remainTimeView.setText(String.format(getContext().getString(R.string.share_remain_time), TimeUtils.remainTime(Long.valueOf(arrivalTimes) - Long.valueOf(startTimes))));
        // 到达站点
        arriveStationView.setText(arrivalStation);
        // 到达时间
        arriveTimeView.setText(TimeUtils.formartHHmm(Long.valueOf(arrivalTimes)));
        // 通票提示
        tipsTitleView.setText(shareData.tipTitle);
        // The two tip texts come from the share entry, not from the map.
        tipsContentView.setText(shareData.tipText);

        // 判断字体颜色
        if (ShareWxDialog.WHITE_FONT_COLOR.equals(shareData.fontColor)) {
            applyTextColor(R.color.white);
        } else if (ShareWxDialog.DARK_FONT_COLOR.equals(shareData.fontColor)) {
            applyTextColor(R.color.c_323233);
        }

        // Shown only after every field is filled.
        setVisibility(VISIBLE);
    }

    /**
     * Recolors the six trip fields but not the two tip views, then picks the arrow image that
     * matches the color.
     */
    private void applyTextColor(int colorId) {
        // 颜色
        startStationView.setTextColor(getResources().getColor(colorId));
        startTimeView.setTextColor(getResources().getColor(colorId));
        trainNumberView.setTextColor(getResources().getColor(colorId));
        remainTimeView.setTextColor(getResources().getColor(colorId));
        arriveStationView.setTextColor(getResources().getColor(colorId));
        arriveTimeView.setTextColor(getResources().getColor(colorId));

        // 应用箭头图
        if (colorId == R.color.c_323233) {
            arrowImage.setImageResource(R.drawable.share_arrow_dark);
        } else if (colorId == R.color.white) {
            arrowImage.setImageResource(R.drawable.share_arrow_white);
        }
    }
}
