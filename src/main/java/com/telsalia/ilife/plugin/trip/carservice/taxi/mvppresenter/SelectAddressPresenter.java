/*
 * Presenter that fills the address picker from three sources: the local address history store, a
 * keyword place-suggestion request and a coordinate-to-address request for nearby POIs. Both
 * network responses are turned into PickupAddressContainerEntity lists. When a suggestion response
 * carries sub_pois, the entries become two-level, and mSubAddressMap is the scratch state shared
 * between convert and appendSubAddresses for that step. Results and errors reach the view only
 * through ifViewAttached, so nothing is delivered after the view detaches. The presenter also
 * writes picked addresses into history and wipes that history when the logged-in account id
 * changes.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.CoorToAddrRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.PlaceSuggestionRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.PlaceSuggestResponseModel;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.SelectAddressView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.storage.db.AddressHistoryStore;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址检索处理 Presenter
 */
public class SelectAddressPresenter extends MvpBasePresenter<SelectAddressView> {

  /**
   * Sent as the policy of a suggestion request: this value when isFrom is true, ARRIVE_TYPE
   * otherwise.
   */
  public static final String DEPARTURE_TYPE = "10";
  public static final String ARRIVE_TYPE = "11";

  /**
   * Maps a kept suggestion's id to its entry so sub POIs can find their parent; it is cleared and
   * refilled on each conversion.
   */
  public HashMap<String, PickupAddressContainerEntity> mSubAddressMap = new HashMap<>();
  /**
   * Single API client used for both the suggestion and the coordinate-to-address requests.
   */
  public LocationWSApi mLocationQueryModel = new LocationWSApi();

  /**
   * 地址历史记录插入数据库
   *
   * @param dataEntity 单个地址 Entity
   */
  public void addAddressHistory(PickupAddressEntity dataEntity) {
    if (dataEntity == null) {
      return;
    }
    // Type 3 entries are updated rather than inserted, so reselecting one does not add a second
    // row; types 1 and 2 produced by convert are inserted.
    if (dataEntity.type != 3) {
      // 非历史地址数据进行新增
      AddressHistoryStore.getInstance().insert(dataEntity);
    } else {
      // 更新历史记录时间戳
      AddressHistoryStore.getInstance().update(dataEntity);
    }
  }

  /**
   * 加载历史地址和可选城市地址，历史如果有12条，则直接展示历史地址；否则从城市联想地址中取出剩余条数，与历史地址拼成12条
   *
   * @param cityCode 城市名
   * @param isFrom 是否是出发地
   */
  public void loadAddressHistoryAndRecommend(final String cityCode, final boolean isFrom) {
    // 查询历史发现取城市名时，是需要取"XX市"
    String name = cityCode + "市";
    // The parameter is a city name, not a code, and it also serves as the suggestion keyword and
    // region below; for example "深圳" is looked up in history as "深圳市".
    final List<PickupAddressContainerEntity> addressList =
        AddressHistoryStore.getInstance().getLastTwelveData(name);
    // With no history list, all 12 slots are filled by suggestions and there is nothing to merge.
    if (addressList == null) {
      loadSuggestAddress(cityCode, cityCode, isFrom, 12, null);
    } else {
      // Exactly 12 history rows are shown at once with no network request.
      if (addressList.size() == 12) {
        ifViewAttached(new MvpBasePresenter.ViewAction<SelectAddressView>() {
          @Override
          public void run(@NonNull SelectAddressView view) {
            view.showAddresses(addressList);
          }
        });
      } else {
        // The history list is passed along so suggestions are appended after it; for example 7
        // history rows request page_size 5, and an empty list requests 12.
        loadSuggestAddress(cityCode, cityCode, isFrom, 12 - addressList.size(), addressList);
      }
    }
  }

  /**
   * 加载当前位置周边POI地址
   *
   * @param location 逆地址POI 查询必须参数，位置坐标，格式为"纬度,经度"
   */
  public void loadCurrentLocationAddresses(String location) {
    // An empty location returns without a request, and the view is not notified.
    if (TextUtils.isEmpty(location)) {
      CRGTLog.d("loadCurrentLocationAddresses() location empty!");
      return;
    }

    CoorToAddrRequestModel model = new CoorToAddrRequestModel();
    model.location = location;
    model.get_poi = 1;
    // get_poi = 1 asks for surrounding POIs, and these options limit them to the first page of 12
    // in short address format.
    model.poi_options = "address_format=short;page_size=12;page_index=1";

    mLocationQueryModel.doCoorToAddr(model, new ApiRequestCallback<CoorToAddrResponseModel>() {
      @Override
      public void fail(int code, String message) {
        CRGTLog.d("loadCurrentLocationAddresses-fail");
        SelectAddressPresenter.this.showError(code, message);
      }

      @Override
      public void success(CoorToAddrResponseModel response) {
        CRGTLog.d("loadCurrentLocationAddresses-success");
        // A null response or an unusable result reaches the view as a null list.
        final List<PickupAddressContainerEntity> addressList =
            response == null ? null : SelectAddressPresenter.this.convert(response.result);
        SelectAddressPresenter.this.ifViewAttached(new MvpBasePresenter.ViewAction<SelectAddressView>() {
          @Override
          public void run(@NonNull SelectAddressView view) {
            view.showAddresses(addressList);
          }
        });
      }
    });
  }

  /**
   * 加载联想地址
   *
   * @param keywords keywords
   * @param region region
   * @param isFrom true for from, false for to
   * @param page_size 每页个数
   */
  public void loadSuggestAddress(String keywords, String region, boolean isFrom, int page_size,
      final List<PickupAddressContainerEntity> addressList) {
    // An empty keyword returns silently; on the history path this means any partial history list
    // is never shown either.
    if (TextUtils.isEmpty(keywords)) {
      return;
    }
    PlaceSuggestionRequestModel model = new PlaceSuggestionRequestModel();
    model.keyword = keywords;
    model.region = region;
    // Requests child POIs, which appendSubAddresses nests under their parents.
    model.getsubpois = 1;
    model.address_format = "short";
    model.page_size = page_size;
    model.page_index = 1;
    model.region_fix = 1;
    model.policy = isFrom ? DEPARTURE_TYPE : ARRIVE_TYPE;

    mLocationQueryModel.doPlaceSuggest(model, new ApiRequestCallback<PlaceSuggestResponseModel>() {
      @Override
      public void fail(int code, String message) {
        CRGTLog.d("loadCurrentLocationAddresses-fail");
        SelectAddressPresenter.this.showError(code, message);
      }

      @Override
      public void success(PlaceSuggestResponseModel response) {
        CRGTLog.d("loadCurrentLocationAddresses-success");
        final List<PickupAddressContainerEntity> suggestList =
            response == null ? null : SelectAddressPresenter.this.convert(response);
        SelectAddressPresenter.this.ifViewAttached(new MvpBasePresenter.ViewAction<SelectAddressView>() {
          @Override
          public void run(@NonNull SelectAddressView view) {
            // The history list is extended in place, so history rows come first and suggestions
            // follow; if the suggestions are null, the history rows are shown alone.
            if (addressList != null) {
              if (suggestList != null) {
                addressList.addAll(suggestList);
              }
              view.showAddresses(addressList);
            } else {
              view.showAddresses(suggestList);
            }
          }
        });
      }
    });
  }

  /**
   * 显式联想地址处理机构转化，如果为城市附近联想，则展示一级列表。 如果为关键字搜索联想(带有sub_pois内容)，则展示二级列表
   *
   * @param suggestionModel suggestionModel
   * @return PickupAddressContainerEntity 数据
   */
  private synchronized List<PickupAddressContainerEntity> convert(
      PlaceSuggestResponseModel suggestionModel) {
    // Synchronized because each call clears and refills the shared mSubAddressMap before
    // appendSubAddresses reads it.
    if (suggestionModel == null || suggestionModel.data == null) {
      return null;
    }
    List<PickupAddressContainerEntity> containerList = new ArrayList<>();
    mSubAddressMap.clear();
    // True means the response has no sub POIs, so a flat one-level list is returned.
    boolean isData = (suggestionModel.sub_pois == null || suggestionModel.sub_pois.isEmpty());
    for (PlaceSuggestResponseModel.Data data : suggestionModel.data) {
      PickupAddressContainerEntity pickupAddress = new PickupAddressContainerEntity();
      pickupAddress.id = data.id;
      pickupAddress.type = 1;
      pickupAddress.cityCode = String.valueOf(data.adcode);
      pickupAddress.city = data.city;
      pickupAddress.title = data.title;
      pickupAddress.address = data.address;
      // Entries without a location are dropped and are never registered as parents, so their sub
      // POIs are skipped later.
      if (data.location == null) {
        continue;
      }
      pickupAddress.lat = data.location.lat;
      pickupAddress.lng = data.location.lng;
      containerList.add(pickupAddress);
      if (!isData) {
        mSubAddressMap.put(pickupAddress.id, pickupAddress);
      }
    }
    return isData ? containerList : appendSubAddresses(suggestionModel, containerList);
  }

  private List<PickupAddressContainerEntity> appendSubAddresses(
      PlaceSuggestResponseModel suggestionModel, List<PickupAddressContainerEntity> list) {
    if (suggestionModel == null || suggestionModel.sub_pois == null
        || suggestionModel.sub_pois.isEmpty()) {
      return list;
    }
    for (PlaceSuggestResponseModel.SubPoi subPoi : suggestionModel.sub_pois) {
      PickupAddressContainerEntity pickupAddressParent = mSubAddressMap.get(subPoi.parent_id);
      if (pickupAddressParent == null) {
        continue;
      }
      // The first child found for a parent creates its list and switches the parent to type 2;
      // later children are only appended.
      if (pickupAddressParent.subAddresses == null) {
        pickupAddressParent.subAddresses = new ArrayList<>();
        // 带子地址的父级地址，展示为二级列表
        pickupAddressParent.type = 2;
      }
      // Sub POIs keep type 1 and are attached even without a location, in which case lat and lng
      // stay unset.
      PickupAddressEntity subPickupAddress = convert(subPoi);
      subPickupAddress.parentAddressTitle = pickupAddressParent.title;
      pickupAddressParent.subAddresses.add(subPickupAddress);
    }
    return list;
  }

  private PickupAddressEntity convert(PlaceSuggestResponseModel.SubPoi subPoi) {
    if (subPoi == null) {
      return null;
    }
    PickupAddressEntity pickupAddress = new PickupAddressEntity();
    pickupAddress.id = subPoi.id;
    pickupAddress.type = 1;
    pickupAddress.cityCode = String.valueOf(subPoi.adcode);
    pickupAddress.city = subPoi.city;
    pickupAddress.title = subPoi.title;
    pickupAddress.address = subPoi.address;
    if (subPoi.location != null) {
      pickupAddress.lat = subPoi.location.lat;
      pickupAddress.lng = subPoi.location.lng;
    }

    return pickupAddress;
  }

  /**
   * 显式逆地址POI处理机构转化
   *
   * @param result 逆地址POI
   * @return PickupAddressContainerEntity 数据
   */
  private List<PickupAddressContainerEntity> convert(CoorToAddrResponseModel.Result result) {

    // Every entry takes its city and cityCode from the shared ad_info, so a missing adcode rejects
    // the whole result; ids are not set on these entries.
    if (result == null || result.pois == null || result.pois.isEmpty() || result.ad_info == null
        || TextUtils.isEmpty(result.ad_info.adcode)) {
      return null;
    }
    List<PickupAddressContainerEntity> containerList = new ArrayList<>();

    CoorToAddrResponseModel.Result.AdInfo adInfo = result.ad_info;
    for (CoorToAddrResponseModel.Result.Poi poi : result.pois) {

      PickupAddressContainerEntity address = new PickupAddressContainerEntity();
      address.type = 1;
      address.city = adInfo.city;
      address.cityCode = adInfo.adcode;
      address.title = poi.title;
      address.address = poi.address;
      Location mLocation = poi.location;
      if (mLocation == null) {
        continue;
      }
      address.lat = mLocation.lat;
      address.lng = mLocation.lng;
      containerList.add(address);
    }
    return containerList;
  }

  /**
   * 展示错误提示信息
   *
   * @param code 错误码
   * @param message 错误信息
   */
  private void showError(final int code, String message) {
    // A message known for the code is preferred; an empty lookup falls back to the server's
    // message.
    String detailErrorMsg = HttpErrorCode.getErrorMsg(code);
    // 如果错误码为未定义的则显示默认信息
    if (TextUtils.isEmpty(detailErrorMsg)) {
      detailErrorMsg = message;
    }

    final String finalErrorMsg = detailErrorMsg;
    ifViewAttached(new MvpBasePresenter.ViewAction<SelectAddressView>() {
      @Override
      public void run(@NonNull SelectAddressView view) {
        view.showError(code, finalErrorMsg);
      }
    });
  }

  /**
   * 校验登录账户是否变化(仅登录时处理)
   */
  public void checkAccount() {
    // When no user is logged in, no account id is stored and the history is left alone.
    if (!AccountTools.isLogin()) {
      return;
    }
    String accountId = AccountTools.getAccountId();
    // An empty stored id only records the current one. A matching id changes nothing. A different
    // id replaces the stored one and deletes all address history, so the previous account's
    // addresses are not offered.
    if (TextUtils.isEmpty(SettingStore.getString("key_account_id"))
        && !TextUtils.isEmpty(accountId)) {
      // 首次登录
      SettingStore.putString("key_account_id", accountId);
    } else if (!TextUtils.isEmpty(SettingStore.getString("key_account_id"))
        && !TextUtils.isEmpty(accountId)
        && !accountId.equals(SettingStore.getString("key_account_id"))) {
      // 登录账户变化
      SettingStore.putString("key_account_id", accountId);
      AddressHistoryStore.getInstance().deleteAll();
    }
  }
}
