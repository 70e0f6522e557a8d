/*
 * Loads a station's board for one of two types and caches the result for a view. Requests go
 * through QueryModel with the shared mCallBack. Results reach the view through callLoadAllStations
 * as a status code: -10 while loading, -11 on failure, 0 with data. parseStation fills the
 * arriving or the waiting cache according to the response type and copies the result into
 * mCurrentList. searchStationForResult filters mCurrentList, and switchType reuses a filled cache
 * instead of making a new request. Station name, station code and current type are fields shared
 * by the loads, the parse and clear.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.BigScreenInfoEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.BigScreenView;
import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BigScreenPresenter extends MvpBasePresenter<BigScreenView> {

    /**
     * These type codes go to the model and are compared with the response type: "D" selects
     * mWaitingList and "A" selects mArrivingList.
     */
    public static final String TYPE_WARTING = "D";
    public static final String TYPE_ARRIVING = "A";

    public QueryModel mMvpModel;

    public String mStationName;
    public String mStationCode;
    public String mStationAdress;
    public String mCurrentType = TYPE_WARTING;

    /**
     * A CopyOnWriteArrayList, so a search iterates over a snapshot even if a parse clears and
     * refills the list at the same time.
     */
    public List<BigScreenInfoEntity> mCurrentList = new CopyOnWriteArrayList<>();
    public List<BigScreenInfoEntity> mWaitingList = new ArrayList<>();
    public List<BigScreenInfoEntity> mArrivingList = new ArrayList<>();

    public BigScreenPresenter() {
        mMvpModel = new QueryModel();
    }

    /**
     * Resets both caches and the station name and code. mCurrentList, mCurrentType and
     * mStationAdress keep their values.
     */
    public void clear() {
        mArrivingList.clear();
        mWaitingList.clear();
        mStationName = "";
        mStationCode = "";
    }

    /**
     * Used to report a status code only: the list is null, the name and code are empty, and the
     * current type is passed along.
     */
    private void callLoadAllStations(int code) {
        callLoadAllStations(code, null, "", "", mCurrentType);
    }

    /**
     * Code and type are stored before the request, so setStationList can keep them when the
     * response leaves those fields empty.
     */
    public void loadBigScreen(String stationCode, String type) {
        mStationCode = stationCode;
        mCurrentType = type;
        mMvpModel.getBigScreenWithStationCode(stationCode, type, mCallBack);
    }

    private void callLoadAllStations(final int code, final List<BigScreenInfoEntity> stations,
                                     final String name, final String scode, final String type) {
        ifViewAttached(new ViewAction<BigScreenView>() {
            @Override
            public void run(@NonNull BigScreenView view) {
                view.onLoadBigScreen(code, stations, name, scode, type);
            }
        });
    }

    /**
     * A travel-based load always asks for the waiting type. The other arguments go straight to the
     * model.
     */
    public void loadBigScreen(String value, String stationCode, String endStationCode, String trainNo) {
        mCurrentType = TYPE_WARTING;
        mMvpModel.getBigScreenWithTravelId(value, stationCode, endStationCode, trainNo, mCurrentType, mCallBack);
    }

    public List<BigScreenInfoEntity> searchStationForResult(String key) {
        List<BigScreenInfoEntity> results = new ArrayList<>();
        if (mCurrentList.isEmpty() || TextUtils.isEmpty(key)) {
            return results;
        }
        // The key is uppercased and then matched with a case-sensitive contains on
        // stationTrainCode. For example, "g12" becomes "G12" and matches a code containing "G12".
        // An empty list or an empty key gives an empty list, never null.
        key = key.toUpperCase();
        for (BigScreenInfoEntity info : mCurrentList) {
            if (info.stationTrainCode.contains(key)) {
                results.add(info);
            }
        }
        return results;
    }

    public void switchType(String type) {
        // Asking for the type already shown only tells the view to switch. Nothing is reloaded.
        if (mCurrentType.equals(type)) {
            ifViewAttached(new ViewAction<BigScreenView>() {
                @Override
                public void run(@NonNull BigScreenView view) {
                    view.onSwitchType(type);
                }
            });
            return;
        }
        // A filled cache is shown at once with code 0. An empty cache triggers a request, and
        // loadBigScreen updates mCurrentType.
        List<BigScreenInfoEntity> infos = TYPE_ARRIVING.equals(type) ? mArrivingList : mWaitingList;
        if (null == infos || infos.isEmpty()) {
            loadBigScreen(mStationCode, type);
        } else {
            mCurrentType = type;
            mCurrentList.clear();
            mCurrentList.addAll(infos);
            callLoadAllStations(0, mCurrentList, mStationName, mStationCode, mCurrentType);
        }
    }

    /**
     * Synchronized so two responses cannot rebuild the caches and mCurrentList at the same moment.
     * Null data is still reported with code 0, but with a null list.
     */
    private synchronized void parseStation(ScreenGetStationScreenByStationCodeResponse.DataResponse dataResponse,
                                           final ScreenGetStationScreenByStationCodeResponse response) {
        if (null == dataResponse) {
            callLoadAllStations(0);
            return;
        }
        // The view receives the raw response before the lists are rebuilt.
        ifViewAttached(new ViewAction<BigScreenView>() {
            @Override
            public void run(@NonNull BigScreenView view) {
                view.onAllData(response);
            }
        });

        if (TextUtils.isEmpty(dataResponse.type)) {
            // type 为空时填充默认值
            dataResponse.type = mCurrentType;
        }

        if (TYPE_ARRIVING.equals(dataResponse.type)) {
            setStationList(dataResponse, mArrivingList, 2);
        } else {
            setStationList(dataResponse, mWaitingList, 1);
        }
        // mCurrentList now holds the list just parsed, unless screenInfo was null. In that case
        // mCurrentList keeps its earlier content.
        callLoadAllStations(0, mCurrentList, mStationName, mStationCode, mCurrentType);
    }

    /**
     * Shared by both loadBigScreen overloads. It reports -10 when the request starts, and -11 for
     * a null response, a null body, a non-zero code or a transport error.
     */
    public EncryptJsonCallback<ScreenGetStationScreenByStationCodeResponse> mCallBack = new EncryptJsonCallback<ScreenGetStationScreenByStationCodeResponse>() {
        @Override
        public void onStart(Request<ScreenGetStationScreenByStationCodeResponse, ? extends Request> request) {
            super.onStart(request);
            callLoadAllStations(-10);
        }

        @Override
        public void onSuccess(Response<ScreenGetStationScreenByStationCodeResponse> response) {
            if (null == response || null == response.body() || response.body().code != 0) {
                callLoadAllStations(-11);
                return;
            }
            parseStation(response.body().data, response.body());
        }

        @Override
        public void onError(int code, String error) {
            callLoadAllStations(-11);
        }
    };

    /**
     * The target list is cleared first. The name and code keep their old values when the response
     * fields are empty, but the address is always overwritten. A type of 2 sets the current type
     * to arriving, and anything else sets it to waiting. Items that convert turns into null are
     * skipped.
     */
    private void setStationList(@NonNull ScreenGetStationScreenByStationCodeResponse.DataResponse resp,
                                @NonNull List<BigScreenInfoEntity> stations, int type) {
        stations.clear();
        mStationName = TextUtils.isEmpty(resp.stationName) ? mStationName : resp.stationName;
        mStationCode = TextUtils.isEmpty(resp.stationCode) ? mStationCode : resp.stationCode;
        mCurrentType = type == 2 ? TYPE_ARRIVING : TYPE_WARTING;
        mStationAdress = resp.stationAddress;
        List<ScreenGetStationScreenByStationCodeResponse.ListBean> list = resp.screenInfo;
        if (null == list) {
            return;
        }
        for (ScreenGetStationScreenByStationCodeResponse.ListBean info : list) {
            BigScreenInfoEntity entity = BigScreenInfoEntity.convert(info);
            if (null == entity) {
                continue;
            }
            entity.type = type;
            stations.add(entity);
        }
        mCurrentList.clear();
        mCurrentList.addAll(stations);
    }
}
