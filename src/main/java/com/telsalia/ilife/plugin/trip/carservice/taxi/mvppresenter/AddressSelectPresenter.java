/*
 * Presenter for the address picker: it turns keyword suggestions and coordinate-to-address lookups
 * from LocationWSApi into PickupAddressContainerEntity lists, and fetches and saves collection
 * addresses through CollectionAddressModel. Every result and error is delivered through
 * ifViewAttached, so a detached view silently drops it. Suggestion parsing uses mSubAddressMap as
 * scratch state: convert fills it with parent POIs, and appendSubAddresses attaches sub-POIs to
 * those parents under the lock of the synchronized convert. Lookup errors go through showError,
 * which prefers the HttpErrorCode text.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.CoorToAddrRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.PlaceSuggestionRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.PlaceSuggestResponseModel;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CollectionAddressQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.UploadCollectionAddressRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectionAddressQueryEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SelectedAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.CollectionAddressModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.IAddressSelectView;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSelectPresenter extends MvpBasePresenter<IAddressSelectView> {
    /**
     * These values are sent as the suggestion request's policy: DEPARTURE_TYPE for a start point
     * and ARRIVE_TYPE otherwise.
     */
    public static final String DEPARTURE_TYPE = "10";
    public static final String ARRIVE_TYPE = "11";

    public CollectionAddressModel mCollectionAddressModel;
    public LocationWSApi mLocationQueryModel;
    /**
     * Holds the parent POIs of the latest suggestion response, keyed by id. It is cleared and
     * refilled on every suggestion conversion and filled only when that response carries sub-POIs.
     */
    public HashMap<String, PickupAddressContainerEntity> mSubAddressMap;

    public AddressSelectPresenter() {
        mSubAddressMap = new HashMap<>();
        mCollectionAddressModel = new CollectionAddressModel();
        mLocationQueryModel = new LocationWSApi();
    }

    public void loadSuggestAddress(final String keyword,
                                   final String city,
                                   final String location,
                                   boolean isStartPoint,
                                   final int pageSize) {
        // An empty keyword returns without making a request or calling back the view.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        PlaceSuggestionRequestModel requestModel = new PlaceSuggestionRequestModel();
        requestModel.keyword = keyword;
        requestModel.region = city;
        requestModel.location = location;
        // Sub-POIs are requested so that convert can nest them under their parents; paging is
        // fixed to page 1 of pageSize items.
        requestModel.getsubpois = 1;
        requestModel.address_format = "short";
        requestModel.page_size = pageSize;
        requestModel.page_index = 1;
        requestModel.region_fix = 0;
        requestModel.policy = isStartPoint ? DEPARTURE_TYPE : ARRIVE_TYPE;
        mLocationQueryModel.doPlaceSuggest(requestModel, new ApiRequestCallback<PlaceSuggestResponseModel>() {
            @Override
            public void success(PlaceSuggestResponseModel model) {
                // The log text matches loadCurrentLocationAddresses, so the two paths look the
                // same in logs.
                CRGTLog.d("loadCurrentLocationAddresses-success");
                final List<PickupAddressContainerEntity> addressList = (model == null) ? null : convert(model);
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        // A null list (from a null model or missing data) shows nothing here,
                        // whereas loadCurrentLocationAddresses passes null through to the view.
                        if (addressList != null) {
                            view.showAddresses(addressList);
                        }
                    }
                });

            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                CRGTLog.d("loadCurrentLocationAddresses-fail");
                showError(errorCode, errorMsg);
            }
        });
    }

    public void loadCurrentLocationAddresses(final String location) {
        if (TextUtils.isEmpty(location)) {
            CRGTLog.d("loadCurrentLocationAddresses() location empty!");
            return;
        }

        CoorToAddrRequestModel requestModel = new CoorToAddrRequestModel();
        requestModel.location = location;
        requestModel.get_poi = 1;
        // Asks the reverse lookup to include up to 12 short-format POIs from the first page.
        requestModel.poi_options = "address_format=short;page_size=12;page_index=1";

        mLocationQueryModel.doCoorToAddr(requestModel, new ApiRequestCallback<CoorToAddrResponseModel>() {
            @Override
            public void success(CoorToAddrResponseModel model) {
                CRGTLog.d("loadCurrentLocationAddresses-success");
                final List<PickupAddressContainerEntity> addressList = (model == null) ? null : convert(model.result);
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        // addressList is null when the response lacks POIs or an adcode, and the
                        // view receives that null as is.
                        view.showAddresses(addressList);
                    }
                });
            }

            @Override
            public void fail(int errorCode, String errorMsg) {
                CRGTLog.d("loadCurrentLocationAddresses-fail");
                showError(errorCode, errorMsg);
            }
        });
    }

    public void getAddressFromLanLng(double lat, double lnt) {
        CoorToAddrRequestModel model = new CoorToAddrRequestModel();
        StringBuilder location_str = new StringBuilder();
        // The location is built as "lat,lng"; unlike loadCurrentLocationAddresses, get_poi is not
        // set on this request.
        location_str.append(String.valueOf(lat)).append(",").append(String.valueOf(lnt));
        model.location = location_str.toString();

        mLocationQueryModel.doCoorToAddr(model, new ApiRequestCallback<CoorToAddrResponseModel>() {
            @Override public void fail(final int errorCode, final String errorMsg) {
                ifViewAttached(view -> view.onAddressFailed(errorCode, errorMsg));
            }

            @Override public void success(CoorToAddrResponseModel result) {
                // A null response is turned into failure -3 through this callback's fail, so the
                // view sees onAddressFailed. Otherwise the raw response, not a converted list,
                // goes to onAddressSuccess.
                if (result == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                ifViewAttached(view -> view.onAddressSuccess(result));
            }
        });
    }

    public void getCollectionAddress() {
        mCollectionAddressModel.getCollectionAddress(new ApiRequestCallback<CollectionAddressQueryResponse>() {
            @Override
            public void fail(final int errorCode, final String errorMsg) {
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        view.onCollectionAddrQueryFail(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void success(CollectionAddressQueryResponse result) {
                // Conversion runs before the view check, so it happens even when no view is
                // attached.
                final CollectionAddressQueryEntity entity = CollectionAddressQueryEntity.convert(result);
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        view.onCollectionAddrQuerySuccess(entity);
                    }
                });
            }
        });
    }

    public void uploadCollectionAddress(SelectedAddressEntity addressEntity) {
        UploadCollectionAddressRequest requestInfo = new UploadCollectionAddressRequest();
        // Long.MIN_VALUE is mapped to a null id in the request, and any other id is copied over.
        if (addressEntity.getId() == Long.MIN_VALUE) {
            requestInfo.id = null;
        } else {
            requestInfo.id = addressEntity.getId();
        }
        requestInfo.name = addressEntity.getTitle();
        requestInfo.type = addressEntity.getType();
        requestInfo.lng = addressEntity.getLongitude();
        requestInfo.lat = addressEntity.getLatitude();
        requestInfo.cityName = addressEntity.getCityName();
        requestInfo.cityCode = addressEntity.getCityCode();
        requestInfo.address = addressEntity.getAddress();

        // The request built above is never null, so the model always forwards it to
        // CarBusinessApi.saveAddr.
        mCollectionAddressModel.uploadCollectionAddress(requestInfo, new ApiRequestCallback<BooleanResultResponse>() {
            @Override
            public void fail(final int errorCode, final String errorMsg) {
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        view.onCollectionAddrUploadFail(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void success(BooleanResultResponse result) {
                ifViewAttached(new ViewAction<IAddressSelectView>() {
                    @Override
                    public void run(@NonNull IAddressSelectView view) {
                        view.onCollectionAddrUploadSuccess();
                    }
                });
            }
        });
    }

    /**
     * Synchronized because it clears and refills the shared mSubAddressMap and, through
     * appendSubAddresses, changes the parents stored there.
     */
    private synchronized List<PickupAddressContainerEntity> convert(PlaceSuggestResponseModel model) {
        if (model == null || model.data == null) {
            return null;
        }

        List<PickupAddressContainerEntity> addressList = new ArrayList<>();
        mSubAddressMap.clear();
        // When the response has no sub-POIs, the map stays empty and the flat list is returned;
        // otherwise each kept parent is registered by id.
        boolean isNoSubPOIAddress = (model.sub_pois == null || model.sub_pois.isEmpty());
        for (PlaceSuggestResponseModel.Data data : model.data) {
            PickupAddressContainerEntity addressEntity = new PickupAddressContainerEntity();
            addressEntity.id = data.id;
            addressEntity.type = 1;
            addressEntity.cityCode = String.valueOf(data.adcode);
            addressEntity.city = data.city;
            addressEntity.title = data.title;
            addressEntity.address = data.address;
            // An entry without a location is dropped after its fields are set, so it reaches
            // neither the list nor the map.
            if (data.location == null) {
                continue;
            }
            addressEntity.lat = data.location.lat;
            addressEntity.lng = data.location.lng;
            addressEntity.distance = data._distance;
            addressList.add(addressEntity);
            if (!isNoSubPOIAddress) {
                // A duplicate id overwrites the earlier map entry, so sub-POIs attach to the last
                // parent with that id.
                mSubAddressMap.put(addressEntity.id, addressEntity);
            }
        }

        // appendSubAddresses changes the parents already in addressList and returns that same
        // list.
        return isNoSubPOIAddress ? addressList : appendSubAddresses(model, addressList);
    }

    private List<PickupAddressContainerEntity> appendSubAddresses(PlaceSuggestResponseModel model,
                                                                  List<PickupAddressContainerEntity> addresses) {
        if (model == null || model.sub_pois == null || model.sub_pois.isEmpty()) {
            return addresses;
        }

        for (PlaceSuggestResponseModel.SubPoi subPoi : model.sub_pois) {
            // A sub-POI whose parent_id has no kept parent in mSubAddressMap is skipped. The child list
            // is created, and the type set to 2, on the first child seen for that parent.
            PickupAddressContainerEntity parent = mSubAddressMap.get(subPoi.parent_id);
            if (parent == null) {
                continue;
            }
            if (parent.subAddresses == null) {
                parent.subAddresses = new ArrayList<>();
                parent.type = 2;
            }
            PickupAddressEntity entity = convert(subPoi);
            if (entity == null) {
                continue;
            }
            entity.parentAddressTitle = parent.title;
            parent.subAddresses.add(entity);
        }

        return addresses;
    }

    private PickupAddressEntity convert(PlaceSuggestResponseModel.SubPoi subPoi) {
        if (subPoi == null) {
            return null;
        }
        PickupAddressEntity addressEntity = new PickupAddressEntity();
        addressEntity.id = subPoi.id;
        addressEntity.type = 1;
        addressEntity.cityCode = String.valueOf(subPoi.adcode);
        addressEntity.city = subPoi.city;
        addressEntity.title = subPoi.title;
        addressEntity.address = subPoi.address;
        addressEntity.distance = subPoi._distance;
        // Unlike top-level suggestions, a sub-POI without a location is kept, with lat and lng
        // left unset.
        if (subPoi.location != null) {
            addressEntity.lat = subPoi.location.lat;
            addressEntity.lng = subPoi.location.lng;
        }
        return addressEntity;
    }

    private List<PickupAddressContainerEntity> convert(CoorToAddrResponseModel.Result result) {
        // Returns null, not an empty list, when there are no POIs or the ad_info lacks an adcode.
        if (result == null || result.pois == null || result.pois.isEmpty()
                || result.ad_info == null || TextUtils.isEmpty(result.ad_info.adcode)) {
            return null;
        }

        List<PickupAddressContainerEntity> entities = new ArrayList<>();
        // Every POI takes the city and adcode of the looked-up location, and no id is set, unlike
        // suggestion entries.
        CoorToAddrResponseModel.Result.AdInfo adInfo = result.ad_info;
        for (CoorToAddrResponseModel.Result.Poi poi : result.pois) {
            PickupAddressContainerEntity entity = new PickupAddressContainerEntity();
            entity.type = 1;
            entity.city = adInfo.city;
            entity.cityCode = adInfo.adcode;
            entity.title = poi.title;
            entity.address = poi.address;
            Location location = poi.location;
            // POIs without a location are skipped.
            if (location == null) {
                continue;
            }
            entity.lat = location.lat;
            entity.lng = location.lng;
            //四舍五入取整
            entity.distance = (int) (poi._distance + 0.5);
            entities.add(entity);
        }
        return entities;
    }

    private void showError(final int errorCode, final String errorMsg) {
        final String errorMsg1;
        // The text mapped from the error code is used when it is non-empty; a code with no mapping
        // shows the server's errorMsg unchanged.
        final String msg = HttpErrorCode.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(msg)) {
            errorMsg1 = msg;
        } else {
            errorMsg1 = errorMsg;
        }

        ifViewAttached(new ViewAction<IAddressSelectView>() {
            @Override
            public void run(@NonNull IAddressSelectView view) {
                view.showError(errorCode, errorMsg1);
            }
        });
    }
}
