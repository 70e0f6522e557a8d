/*
 * Receives the gct.saveTicketSearchHistory bridge call from an H5 page and passes its travel date
 * and station pair to one Listener held in a static field. onPrepare registers the action so the
 * container routes it to handleEvent. A host registers with setListener and clears the slot with
 * removeListener. Once the fields are read, the page gets {"code":"1"} back, even when no listener
 * is set or no field was usable.
 */
package com.telsalia.ilife.mpass.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

/**
 * @Description 保存车票历史查询的api
 */
public class SaveTicketSearchHistoryApi extends H5SimplePlugin {
    public static final String API = "gct.saveTicketSearchHistory";

    /**
     * Single shared slot: a later setListener replaces the earlier listener. While it is null,
     * calls are still acknowledged, but their data is dropped.
     */
    public static Listener sListener;

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if (API.equals(event.getAction())) {
            String fromStation = event.getParam().getString("fromStation");
            String fromStationCode = event.getParam().getString("fromStationCode");
            String toStation = event.getParam().getString("toStation");
            String toStationCode = event.getParam().getString("toStationCode");
            String trainDate = event.getParam().getString("trainDate");
            if (sListener != null) {
                // The date and the station pair are checked separately, so a call carrying only
                // trainDate still updates the date.
                if (!TextUtils.isEmpty(trainDate)) {
                    sListener.onUpdateDate(trainDate);
                }
                // All four station fields must be non-empty. If any one is null or "", nothing is
                // saved, even when the other three are present.
                if (!TextUtils.isEmpty(fromStation) && !TextUtils.isEmpty(fromStationCode)
                        && !TextUtils.isEmpty(toStation) && !TextUtils.isEmpty(toStationCode)) {
                    sListener.onSaveStationInfo(fromStation, fromStationCode, toStation, toStationCode);
                }
            }
            JSONObject data = new JSONObject();
            data.put("code", "1");
            context.sendBridgeResult(data);
            return true;
        }
        // Any other action goes to the base plugin.
        return super.handleEvent(event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(API);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void removeListener() {
        sListener = null;
    }

    public interface Listener {
        /**
         * Only ever called with a non-empty date string, as read from the event.
         */
        void onUpdateDate(@NonNull String date);

        void onSaveStationInfo(String fromName, String fromCode, String toName, String toCode);
    }
}
