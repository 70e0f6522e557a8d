/*
 * Gives the trip plugin one shared entry point for train station data, train stop lists and the
 * user's trips, each reported through a Callback. Station lookups first ask the server, through
 * the shared QueryModel, whether a new station index file should be downloaded, and then read the
 * station map from FileStorage. A failed update check still lets the lookup go on with whatever
 * file is stored. Stop lists are read from the local through-station store before the server is
 * queried, and trip detail replies are handed to the caller and then saved into the local trip
 * store.
 */
package com.telsalia.ilife.plugin.trip.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDetailStore;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.response.TicketTrainGetIndexesUrlResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesUrlResponse;
import com.telsalia.ilife.protocol.trip.response.TrainGetTrainInfoNodeResponse;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pelmelix.common.utils.DateUtils;

public class BnTrip {

    /**
     * Every request method below uses this model, and it is public, so other code can reach the
     * same instance.
     */
    public QueryModel queryModel = new QueryModel();

    /**
     * Returns the one instance held by Holder; the private constructor keeps other code from
     * creating more.
     */
    public static BnTrip getInstance() {
        return Holder.instance;
    }

    /**
     * Asks the server whether a newer station index exists and, when the reply sets update, starts
     * downloadTrainIndexFile with type 3 and the returned url. The callback gets onSuccess(null)
     * whether the check succeeds or fails.
     */
    public void get12306AllTrainStations(Callback callback) {
        queryModel.get12306Stations(new EncryptJsonCallback<TicketTrainGetIndexesUrlResponse>() {
            @Override
            public void onSuccess(Response<TicketTrainGetIndexesUrlResponse> response) {
                TicketTrainGetIndexesUrlResponse data = response.body();
                if (data != null && data.data != null) {
                    if (data != null && data != null) {
                        if (data != null && data.data.update) {
                            queryModel.downloadTrainIndexFile(3, data.data.url);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }


    /**
     * Same flow as get12306AllTrainStations, but uses checkUpdateTrainStations and download type
     * 1. getCity and getStations read FileStorage only inside its callback, which fires on success
     * and on error alike, so a failed check still leads to a read of the stored file.
     */
    public void getAllTrainStations(Callback callback) {
        queryModel.checkUpdateTrainStations(new EncryptJsonCallback<TrainGetIndexesUrlResponse>() {
            @Override
            public void onSuccess(Response<TrainGetIndexesUrlResponse> response) {
                TrainGetIndexesUrlResponse data = response.body();
                if (data != null && data.data != null) {
                    if (data != null && data != null) {
                        if (data != null && data.data.update) {
                            queryModel.downloadTrainIndexFile(1, data.data.url);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Walks each non-null city key and its station list, and returns a CityEntity for the first
     * station whose name equals name exactly. The entity takes its name from the map key and its
     * code and spellings from that station. A station name filed under two cities matches
     * whichever key the map yields first. Returns null for a null or empty map or when nothing
     * matches.
     */
    private CityEntity findCity(String name, Map<String, ArrayList<TStation>> mCityStation) {
        if (mCityStation != null && mCityStation.size() > 0) {
            for (String city : mCityStation.keySet()) {
                if (city != null) {
                    List<TStation> stations = mCityStation.get(city);
                    for (TStation station : stations) {
                        if (station.name.equals(name)) {
                            CityEntity cityEntity = new CityEntity();
                            cityEntity.name = city;
                            cityEntity.code = station.cityCode;
                            cityEntity.quanpin = station.full;
                            cityEntity.jianpin = station.simple;
                            return cityEntity;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the city that owns the station called name. Failure codes are -2000 for an empty name,
     * -2002 when no station matches and -2003 when no station file can be loaded.
     */
    public void getCity(String name, Callback c) {
        if (TextUtils.isEmpty(name) && c != null) {
            c.onFailed(-2000, "");
            return;
        }
        getAllTrainStations(new Callback() {
            @Override
            public void onSuccess(Object o) {
                TrainGetIndexesResponse.DataResponse data = FileStorage.loadAllStations();
                if (data != null) {
                    CityEntity city = findCity(name, data.mCityStation);
                    if (city == null) {
                        if (c != null) {
                            c.onFailed(-2002, "");
                        }
                    } else if (c != null) {
                        c.onSuccess(city);
                    }
                } else if (c != null) {
                    c.onFailed(-2003, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                c.onFailed(code, msg);
            }
        });
    }


    /**
     * Returns the station list filed under the city key. An empty input fails with -2000, and a
     * missing file, an empty map or an unknown city fails with -2002.
     */
    public void getStations(String city, Callback<List<TStation>> c) {
        if (TextUtils.isEmpty(city) && c != null) {
            c.onFailed(-2000, "");
            return;
        }
        getAllTrainStations(new Callback() {
            @Override
            public void onSuccess(Object o) {
                TrainGetIndexesResponse.DataResponse data = FileStorage.loadAllStations();
                if (data != null && data.mCityStation != null && data.mCityStation.size() > 0) {
                    ArrayList<TStation> stations = data.mCityStation.get(city);
                    // When the exact key finds nothing, one trailing 市 is removed and the lookup
                    // retried, so "杭州市" is looked up again as "杭州"; a name without that suffix is
                    // retried unchanged.
                    if (stations == null || stations.isEmpty()) {
                        String cityName = city.replaceAll("市$", "");
                        stations = data.mCityStation.get(cityName);
                    }
                    // A list found here is passed on even if it is empty.
                    if (stations != null && c != null) {
                        c.onSuccess(stations);
                        return;
                    }
                }
                if (c != null) {
                    c.onFailed(-2002, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (c != null) {
                    c.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Returns the stop list of trainCode, trying the local through-station store first and
     * converting its rows with TripEntityFactory. Without a callback nothing is done.
     */
    public void getThroughStations(String trainCode, Callback<List<TrainNodeEntity>> callback) {
        if (callback == null) return;
        List<TrainScheduleBean> list = ThroughStationsDetailStore.getInstance().query(trainCode, "");
        if (list != null && !list.isEmpty()) {
            callback.onSuccess(TripEntityFactory.createTrainNodes(list));
            return;
        }
        // query from server.
        queryModel.queryThroughStations(DateUtils.formatYMD1(System.currentTimeMillis()), trainCode, new EncryptJsonCallback<TrainGetTrainInfoNodeResponse>() {
            @Override
            public void onSuccess(Response<TrainGetTrainInfoNodeResponse> response) {
                if (response.body().data != null && response.body().code == 0) {
                    List<TrainNodeEntity> entityList = TripEntityFactory.createTrainNodes(response.body().data.trainSchedule);
                    callback.onSuccess(entityList);
                } else callback.onFailed(-2001, "");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Fetches one page of the user's trips and converts the reply with
     * UserAllTripInfoEntity.convert. A userId of zero or below fails with -2000. A nonzero server
     * code is passed on as the failure code, and a reply with code 0 but no data fails with -2001.
     */
    public void getUserTrip(int userId, int page, int pageSize, int option, Callback c) {
        if (userId <= 0 && c != null) {
            c.onFailed(-2000, "");
            return;
        }
        queryModel.getUserTrip(userId, page, pageSize, option, new EncryptJsonCallback<TravelGetAllTravelResponse>() {
            @Override
            public void onSuccess(Response<TravelGetAllTravelResponse> response) {
                if (response.body().code == 0) {
                    if (response.body().data != null) {
                        if (c != null) {
                            c.onSuccess(UserAllTripInfoEntity.convert(response.body().data));
                        }
                    } else if (c != null) {
                        c.onFailed(-2001, "");
                    }
                } else {
                    if (c != null) {
                        c.onFailed(response.body().code, "");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (c != null) {
                    c.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Loads one trip by tripId. The raw Response reaches the callback first; the body is then
     * converted, and a non-null UserTripModel is inserted into UserTripStore after the caller has
     * already been notified.
     */
    public void getUserTripDetail(String tripId, @NonNull Callback callback) {
        queryModel.getUserTrainDetail(tripId, true, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {
            @Override
            public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                callback.onSuccess(response);
                if (response != null && response.body() != null) {
                    UserTripModel model = TripEntityFactory.create(response.body().data);
                    if (model != null) {
                        UserTripStore.getInstance().insert(model);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    private BnTrip() {
    }

    /**
     * Holder is initialized on the first getInstance call, so the instance is built lazily, and
     * JVM class initialization makes that creation run once across threads.
     */
    public static class Holder {
        public static final BnTrip instance = new BnTrip();
    }
}
