/*
 * Works out which marker bubble layout a POI item gets, and hands out the view holder for that
 * layout. Two static tables drive this: one maps an item's content_type to a local UI type code,
 * and the other maps UI type codes to view holders. getUiType first finds the local code, then
 * lets the selected map style override it with a server ui_type. Along the way it copies frame,
 * icon and text-color values onto the item, and addPoiIcon then applies icons per channel. Callers
 * pass the returned code to getViewHolder.
 */
package com.se.business.manager;

import android.util.Log;

import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.MarkerAllStyle;
import com.se.business.model.MarkerContentStyleBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.viewholder.BaseMarkerViewHolder;
import com.se.business.viewholder.BoxMarkerViewHolder;
import com.se.business.viewholder.FootDownMarkerViewHolder;
import com.se.business.viewholder.FootRectangleMarkerViewHolder;
import com.se.business.viewholder.FootRoundMarkerViewHolder;
import com.se.business.viewholder.ImageDownMarkerViewHolder;
import com.se.business.viewholder.ImageRectangleMarkerViewHolder;
import com.se.business.viewholder.ImageRoundMarkerViewHolder;
import com.se.business.viewholder.LocationMarkerViewHolder;
import com.se.business.viewholder.RedPacketMarkerViewHolder;
import com.se.business.viewholder.SearchMarkerViewHolder;
import com.se.business.viewholder.TextMarkerViewHolder;
import com.se.business.viewholder.VideoDownMarkerViewHolder;
import com.se.business.viewholder.VideoRectangleMarkerViewHolder;
import com.se.business.viewholder.VideoRoundMarkerViewHolder;
import com.se.core.utils.TextUtils;

import java.util.HashMap;
import java.util.List;

public class MarkerStyleManager {
    /**
     * Each code holds one instance created at class load, so every lookup of a code returns that
     * same object. 8000, 8001 and 8002 each get their own LocationMarkerViewHolder.
     */
    private static HashMap<Integer, BaseMarkerViewHolder> mMarkerDataLayoutHM = new HashMap<>();

    static {
        //文字
        mMarkerDataLayoutHM.put(1000, new TextMarkerViewHolder());
        //图片
        mMarkerDataLayoutHM.put(2000, new ImageRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(2001, new ImageRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(2002, new ImageDownMarkerViewHolder());
        //视频
        mMarkerDataLayoutHM.put(3000, new VideoRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(3001, new VideoRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(3002, new VideoDownMarkerViewHolder());
        //足迹
        mMarkerDataLayoutHM.put(4000, new FootRectangleMarkerViewHolder());
        mMarkerDataLayoutHM.put(4001, new FootRoundMarkerViewHolder());
        mMarkerDataLayoutHM.put(4002, new FootDownMarkerViewHolder());
        //箱子
        mMarkerDataLayoutHM.put(5000, new BoxMarkerViewHolder());
        //红包
        mMarkerDataLayoutHM.put(6000, new RedPacketMarkerViewHolder());
        //中心点
        mMarkerDataLayoutHM.put(8000, new LocationMarkerViewHolder());
        mMarkerDataLayoutHM.put(8001, new LocationMarkerViewHolder());
        mMarkerDataLayoutHM.put(8002, new LocationMarkerViewHolder());
        //检索
        mMarkerDataLayoutHM.put(9000, new SearchMarkerViewHolder());
    }

    /**
     * Maps item content_type to a local UI type code, and several content types can share a code:
     * 2 and 9 both give 3000.
     */
    private static HashMap<Integer, Integer> mMarkerLocalMappingHM = new HashMap<>();

    static {
        //图文
        mMarkerLocalMappingHM.put(1, 2000);
        //短视频
        mMarkerLocalMappingHM.put(2, 3000);
        //视频直播
        mMarkerLocalMappingHM.put(9, 3000);
        //足迹
        mMarkerLocalMappingHM.put(101, 4000);
        //箱子
        mMarkerLocalMappingHM.put(110, 5000);
        //红包
        mMarkerLocalMappingHM.put(1000, 6000);
        //中心点 (同一个key，最终为8002)
        mMarkerLocalMappingHM.put(2000, 8000);
        // Each put on key 2000 replaces the previous value, so after this block content_type 2000
        // yields only 8002.
        mMarkerLocalMappingHM.put(2000, 8001);
        mMarkerLocalMappingHM.put(2000, 8002);
        //文字 (统一为1000)
        mMarkerLocalMappingHM.put(3, 1000);
        //检索
        mMarkerLocalMappingHM.put(2001, 9000);
    }

    /**
     * Returns null for an unregistered code. The cast is unchecked, so a wrong T only fails where
     * the caller assigns the result.
     */
    public <T extends BaseMarkerViewHolder> T getViewHolder(int uiType) {
        return (T) mMarkerDataLayoutHM.get(uiType);
    }

    /**
     * Returns -1 when no local code exists. Example: content_type 1 maps to local 2000, and a
     * style entry with content_type "2000" and ui_type "2001" makes this return 2001 and store it
     * on the item.
     */
    public int getUiType(PoiResponseBean.DataBean.DataListBean dataList) {

        int uiType = -1;
        if (dataList == null)
            return uiType;
        // 端侧本地类型
        int contentType = dataList.getContent_type();
        if (contentType <= 0)
            return uiType;
        Log.d("mMarkerLocalMappingHM", "contentType:" + contentType);
        // 本地Mapping 获取气泡类型
        if (!mMarkerLocalMappingHM.containsKey(contentType))
            return uiType;
        // Unboxing cannot meet null here, because containsKey passed and every value in the table
        // is non-null.
        int localUIType = mMarkerLocalMappingHM.get(contentType);

        LKMapStyleDataBean mapStyleBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        // With no selected style the local code comes back directly and addPoiIcon never runs.
        if (mapStyleBean == null)
            return localUIType;
        List<MarkerContentStyleBean> markerContentStyleBeans = mapStyleBean.content_styles;
        // A style without content_styles returns -1 rather than the local code.
        if (markerContentStyleBeans == null || markerContentStyleBeans.isEmpty())
            return uiType;
        // 服务端配置的类型
        for (MarkerContentStyleBean safeBean : markerContentStyleBeans) {
            if (safeBean == null) continue;
            if (TextUtils.isEmpty(safeBean.content_type)) continue;
            // 判断是否是同一种类型
            if (safeBean.content_type.equals(localUIType + "")) {
                try {
                    // A non-numeric or null ui_type throws before any setter runs, leaving the
                    // item untouched while the loop tries later entries.
                    uiType = Integer.valueOf(safeBean.ui_type);
                    dataList.setFrame_url(safeBean.frame_url);

                    //添加poi_icon  poi_text_color
                    if (mapStyleBean.map_style != null && !android.text.TextUtils.isEmpty(mapStyleBean.map_style.poi_icon)) {
                        dataList.setPoi_icon(mapStyleBean.map_style.poi_icon);
                    }
                    if (mapStyleBean.map_style != null && !android.text.TextUtils.isEmpty(mapStyleBean.map_style.poi_text_color)) {
                        dataList.setPoi_text_color(mapStyleBean.map_style.poi_text_color);
                    }
                    dataList.setUi_type(uiType);
                    break;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        addPoiIcon(dataList);

        // 异常判断
        if (uiType == -1) {
            // Covers both the no-match case and a configured ui_type of -1.
            uiType = localUIType;
        }
        return uiType;
    }

    /**
     * 给PoiData添加poiicon
     */
    public void addPoiIcon(PoiResponseBean.DataBean.DataListBean dataList) {
        if (dataList == null) {
            return;
        }
        String[] channelIds = dataList.getChannel_id();
        if (channelIds == null || channelIds.length <= 0) {
            return;
        }
        LKMapStyleDataBean mapStyleBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        if (mapStyleBean == null) {
            return;
        }
        // 仅当all_enable为"0"时处理
        boolean isSameChannelId = false;
        // Only an all_enable of exactly "0" together with a non-null all_style turns on channel
        // icons.
        if (!TextUtils.isEmpty(mapStyleBean.all_enable) && mapStyleBean.all_enable.equals("0")) {
            isSameChannelId = true;
        }
        if (!isSameChannelId || mapStyleBean.all_style == null) {
            return;
        }
        //匹配channel_id
        for (int i = 0; i < channelIds.length; i++) {
            String channelId = channelIds[i];

            // Within one channel id, only the first all_style entry with that channel_id is
            // applied.
            for (MarkerAllStyle safeBean : mapStyleBean.all_style) {
                if (safeBean == null) continue;
                if (TextUtils.isEmpty(safeBean.channel_id)) continue;
                // 判断是否是同一种类型
                if (safeBean.channel_id.equals(channelId)) {
                    //赋值
                    dataList.setPoi_icon(safeBean.poi_icon);
                    if (TextUtils.isEmpty(dataList.getPoi_text_color())) {
                        dataList.setPoi_text_color(safeBean.poi_text_color);
                    }
                    break;
                }
            }
        }
    }
}
