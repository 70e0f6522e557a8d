/*
 * Builds the sectioned station list for the station picker from a station file, with a server
 * check for a newer index. loadAllStation may read the stored file on a background task, and it
 * also calls getBigScreenStations, which reads the file again after the server replies, so the
 * view can get the list twice. parseStation flattens the per-letter map into mSortStations for
 * searching, then builds a flat list of typed entries: a header, the current city's stations,
 * recently used stations, and A to Z sections. An index map gives each section label's position in
 * that list. clearSearchHistory empties the recent-use store and sends the view a copy of the list
 * without the recent entries.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.entity.BigScreenStationEntity;
import com.telsalia.ilife.plugin.trip.fg.PiTrip;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.BigScreenStationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.response.ScreenGetAllStationCodeResponse.DataResponse;
import com.telsalia.ilife.protocol.trip.response.ScreenGetAllStationCodeResponse.TBigScreenStation;
import com.telsalia.ilife.protocol.trip.response.ScreenGetIndexesUrlResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LegacyRequestBase;

public class BigScreenStationPresenter extends MvpBasePresenter<BigScreenStationSelectView> {

    public QueryModel mMvpModel;
    /**
     * Every station from every letter bucket, used by search and by the city match. It stays null
     * until a map with at least one entry has been parsed.
     */
    public ArrayList<TBigScreenStation> mSortStations;

    /**
     * The bounds of the section loop. Cast to char they give the letters 'A' through 'Z'.
     */
    public final static int A = 0x41;
    public final static int Z = 0x5A;

    public BigScreenStationPresenter() {
        mMvpModel = new QueryModel();
    }

    /**
     * Sends 0 with the built lists on success, or -11 with nulls when no station data could be
     * read.
     */
    public void callLoadAllStations(final int code, final List<BigScreenStationEntity> sortList,
                                    final Map<String, Integer> indexMap, final List<String> letterList) {
        ifViewAttached(new ViewAction<BigScreenStationSelectView>() {
            @Override
            public void run(@NonNull BigScreenStationSelectView view) {
                view.loadAllStations(code, sortList, indexMap, letterList);
            }
        });
    }

    /**
     * For each city station, every screen station with the same name is collected, in city order.
     * The matches are added as one entry of type 2. If nothing matches, an empty entry of type 8
     * is added instead. If mSortStations is empty, nothing is added.
     */
    private synchronized void addCurrentCityStations(List<BigScreenStationEntity> sortList,
                                                     ArrayList<TStation> stations) {
        if (null == mSortStations || mSortStations.isEmpty()) {
            return;
        }
        List<TBigScreenStation> cityStations = new ArrayList<>();
        for (TStation s : stations) {
            for (TBigScreenStation screenStation : mSortStations) {
                if (!s.name.equals(screenStation.stationName)) {
                    continue;
                }
                cityStations.add(screenStation);
            }
        }
        // Only the name and code are carried into each CommonUseModel.
        List<CommonUseModel> commonUseModels = new ArrayList<>();
        for (TBigScreenStation s : cityStations) {
            CommonUseModel model = new CommonUseModel();
            model.stationName = s.stationName;
            model.stationCode = s.stationCode;
            commonUseModels.add(model);
        }

        if (!commonUseModels.isEmpty()) {
            BigScreenStationEntity stationEntity = new BigScreenStationEntity();
            stationEntity.type = 2;
            stationEntity.categoryStations = commonUseModels;
            sortList.add(stationEntity);
        } else {
            BigScreenStationEntity stationEntity = new BigScreenStationEntity();
            stationEntity.type = 8;
            sortList.add(stationEntity);
        }
    }

    /**
     * Appends the recent-use section and then the letter sections, then sends everything to the
     * view. Index values are the positions of the title entries. For example, if sortList holds a
     * header and one city entry (size 2), the recent title lands at 2, its data at 3, and the
     * first letter title at 4.
     */
    private void addOtherInfo(DataResponse dataResponse, List<BigScreenStationEntity> sortList,
                              List<String> letters, Map<String, Integer> indexMap) {
        List<CommonUseModel> list = BigScreenCommonUseStore.getInstance().getLastData();
        if (null != list && list.size() > 0) {
            BigScreenStationEntity lastTitleInfo = new BigScreenStationEntity();
            lastTitleInfo.type = 6;
            lastTitleInfo.name = ResUtil.getPluginString(R.string.used2);
            lastTitleInfo.quanping = lastTitleInfo.name;
            lastTitleInfo.jianping = lastTitleInfo.name;
            // The same string is both the index key and the label in letters, so choosing it in
            // the side index jumps to the recent title.
            indexMap.put("最近", sortList.size());
            sortList.add(lastTitleInfo);
            letters.add("最近");

            // 增加最近使用车站info
            BigScreenStationEntity infos = new BigScreenStationEntity();
            infos.type = 7;
            infos.categoryStations = list;
            sortList.add(infos);
        }

        // 拼装完整车站
        if (null != dataResponse.stationMap) {
            // Keys are looked up as single uppercase letters. Missing or empty buckets are
            // skipped, so letters lists only the sections present, in alphabetical order. Map keys
            // outside A to Z get no section, though initSortStations still adds their stations to
            // search.
            for (int i = A; i <= Z; i++) {
                String letter = Character.toString((char) i);
                ArrayList<TBigScreenStation> stations = (ArrayList<TBigScreenStation>) dataResponse.stationMap.get(letter);
                if (null == stations || stations.size() <= 0) {
                    continue;
                }
                BigScreenStationEntity letterInfo = new BigScreenStationEntity();
                letterInfo.type = 1;
                String k = letter.toUpperCase();
                letterInfo.name = k;
                letterInfo.quanping = k;
                letterInfo.jianping = k;
                indexMap.put(k, sortList.size());
                sortList.add(letterInfo);
                letters.add(k);
                for (TBigScreenStation info : stations) {
                    BigScreenStationEntity entity = BigScreenStationEntity.convert(info);
                    entity.type = 0;
                    sortList.add(entity);
                }
            }
        }
        callLoadAllStations(0, sortList, indexMap, letters);
    }

    /**
     * A station matches if its name contains the text (case-sensitive), or its full or short
     * pinyin contains it (case-insensitive). The continue statements add each station at most
     * once. Empty text or no loaded stations gives an empty list.
     */
    public synchronized List<BigScreenStationEntity> searchStationForResult(String text) {
        List<BigScreenStationEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(text) || null == mSortStations) {
            return list;
        }

        for (TBigScreenStation info : mSortStations) {
            if (!TextUtils.isEmpty(info.stationName) && info.stationName.contains(text)) {
                BigScreenStationEntity entity = BigScreenStationEntity.convert(info);
                entity.type = 4;
                list.add(entity);
                continue;
            }

            if (!TextUtils.isEmpty(info.pinyin) && info.pinyin.toLowerCase().contains(text.toLowerCase())) {
                BigScreenStationEntity entity = BigScreenStationEntity.convert(info);
                entity.type = 4;
                list.add(entity);
                continue;
            }

            if (!TextUtils.isEmpty(info.pinyinShort) && info.pinyinShort.toLowerCase().contains(text.toLowerCase())) {
                BigScreenStationEntity entity = BigScreenStationEntity.convert(info);
                entity.type = 4;
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * When a successful reply asks for an update, the index download is started with the given
     * URL. On both success and error the local file is then read and parsed; if there is no file,
     * -11 is reported.
     */
    private void getBigScreenStations() {
        mMvpModel.getBigScreenStations(new EncryptJsonCallback<ScreenGetIndexesUrlResponse>() {
            @Override
            public void onSuccess(Response<ScreenGetIndexesUrlResponse> response) {

                ScreenGetIndexesUrlResponse resp = response.body();
                if (resp != null && resp.code == 0) {
                    ScreenGetIndexesUrlResponse.DataResponse dataResponse = resp.data;
                    if (dataResponse != null && dataResponse.update) {
                        mMvpModel.downloadTrainIndexFile(2, dataResponse.url);
                    }
                }

                DataResponse stationsResp = FileStorage.loadBigScreenStations();
                if (stationsResp != null) {
                    parseStation(stationsResp);
                } else {
                    callLoadAllStations(-11, null, null, null);
                }
            }

            @Override
            public void onError(int code, String error) {
                DataResponse stationsResp = FileStorage.loadBigScreenStations();
                if (stationsResp != null) {
                    parseStation(stationsResp);
                } else {
                    callLoadAllStations(-11, null, null, null);
                }
            }
        });
    }

    /**
     * A null or empty map leaves the previous mSortStations as it is. Otherwise the list is
     * rebuilt in the map's key iteration order.
     */
    private synchronized void initSortStations(DataResponse dataResponse) {
        if (null == dataResponse || null == dataResponse.stationMap || dataResponse.stationMap.isEmpty()) {
            return;
        }

        if (null == mSortStations) {
            mSortStations = new ArrayList<>();
        } else {
            mSortStations.clear();
        }

        if (null != dataResponse.stationMap) {
            for (String letter : dataResponse.stationMap.keySet()) {
                ArrayList<TBigScreenStation> stations = (ArrayList<TBigScreenStation>) dataResponse.stationMap.get(letter);
                if (null != stations) {
                    mSortStations.addAll(stations);
                }
            }
        }
    }

    /**
     * When the file exists, a task on the service obtained from PiTrip reads it and parses it. If
     * the read gives no map, the task asks the server instead. getBigScreenStations is also called
     * either way.
     */
    public void loadAllStation(Context context) {
        if (FileStorage.existBigScreenStation()) {
            ((LegacyRequestBase) PiTrip.getInstance().getMeriService(4)).addTask(new Runnable() {
                @Override
                public void run() {
                    DataResponse dataResponse = FileStorage.loadBigScreenStations();
                    if (null != dataResponse && null != dataResponse.stationMap) {
                        parseStation(dataResponse);
                    } else {
                        getBigScreenStations();
                    }
                }
            }, "loadBigScreenStations", null);
        }

        getBigScreenStations();
    }

    /**
     * initSortStations runs first so search works as soon as possible. The header entry of type 5
     * is always first, and the city lookup decides the rest asynchronously.
     */
    public void parseStation(final DataResponse resp) {
        final List<BigScreenStationEntity> sortList = new ArrayList<>();
        final List<String> letterList = new ArrayList<>();
        final Map<String, Integer> indexMap = new HashMap<>();
        initSortStations(resp);

        BigScreenStationEntity defaultHeaderInfo = new BigScreenStationEntity();
        defaultHeaderInfo.type = 5;
        sortList.add(defaultHeaderInfo);

        String city = LocationManager.getInstance().getCityInfo();
        BnTrip.getInstance().getStations(city, new Callback<List<TStation>>() {
            @Override
            public void onSuccess(List<TStation> stations) {
                addCurrentCityStations(sortList, (ArrayList<TStation>) stations);
                addOtherInfo(resp, sortList, letterList, indexMap);
            }

            // On failure no city entry is added, not even the empty type 8 one, and the list goes
            // on to the recent and letter sections.
            @Override
            public void onFailed(int code, String msg) {
                addOtherInfo(resp, sortList, letterList, indexMap);
            }
        });
    }

    /**
     * The recent-use store is emptied before anything else. Only a copy of sortList is edited, so
     * the caller's list is left unchanged. The loop finds the first entries of type 6 and type 7
     * and stops once both are found. The view is notified only if at least one was found.
     */
    public void clearSearchHistory(List<BigScreenStationEntity> sortList) {
        BigScreenCommonUseStore.getInstance().deleteAll();
        if (sortList != null && !sortList.isEmpty()) {
            final List<BigScreenStationEntity> sortArrayList = new ArrayList<>(sortList);
            BigScreenStationEntity lastTitle = null;
            BigScreenStationEntity lastData = null;
            for (BigScreenStationEntity entity : sortArrayList) {
                if (entity.type == 6) {
                    lastTitle = entity;
                    continue;
                }

                if (entity.type == 7) {
                    lastData = entity;
                }

                if (lastTitle != null && lastData != null) {
                    break;
                }
            }
            if (lastTitle != null || lastData != null) {
                sortArrayList.remove(lastTitle);
                sortArrayList.remove(lastData);
                ifViewAttached(new ViewAction<BigScreenStationSelectView>() {
                    @Override
                    public void run(@NonNull BigScreenStationSelectView view) {
                        view.onCLearSearchHistory(sortArrayList);
                    }
                });
            }
        }
    }
}
