/*
 * Declares the methods a big-screen view implements: receiving screen entries with a result code
 * plus time difference, current date and source strings, switching its display type, and taking
 * the whole screen response for a station code.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.BigScreenInfoEntity;
import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;

import java.util.List;

public interface BigScreenView extends MvpView {

    void onLoadBigScreen(int code,
                         List<BigScreenInfoEntity> list,
                         String timeDif,
                         String currentDate,
                         String source);

    void onSwitchType(String type);

    void onAllData(ScreenGetStationScreenByStationCodeResponse response);
}
