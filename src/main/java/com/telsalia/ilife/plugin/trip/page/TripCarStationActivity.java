/*
 * Station picker that loads every station through the presenter, shows loading and failure states
 * in a retry view, and shows the list in a searchable, indexed selection view once data arrives. A
 * pick with a name and a code is saved to the common-use store and returned to the caller in the
 * launching intent, after which the page closes.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.trip.StationEntity;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.mvppresenter.TripCarStationPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.StationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseStore;
import com.telsalia.router.RouterPath;

import uilib.cityselect.LoadingAndRetryView;
import uilib.selection.view.SearchAndIndexSelectionView;

import unnamed.StationListBuilder;

@RouterPath(path = "trip/ShareCarStationSelectPage")
public class TripCarStationActivity extends MvpBasePage<StationSelectView, TripCarStationPresenter>
    implements StationSelectView {
  public SearchAndIndexSelectionView mSelectionView;
  public LoadingAndRetryView mRetryView;

  public static final String STATION = "station";

  @Override
  @Nullable
  public String getPageTitle() {
    return getString(R.string.select_station);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trip_activity_select_station);
    // The keyboard of the search box does not resize or pan this window.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    mSelectionView = (SearchAndIndexSelectionView) findViewById(R.id.view_search_and_selection);
    mRetryView = (LoadingAndRetryView) findViewById(R.id.view_loading_and_retry);
    // Retry reruns the same full load that onCreate starts.
    mRetryView.setRetryListener(new LoadingAndRetryView.RetryListener() {
      @Override
      public void onRetry() {
        presenter.loadAllStation();
      }
    });
    presenter.loadAllStation();
  }

  @NonNull
  @Override
  public TripCarStationPresenter createPresenter() {
    return new TripCarStationPresenter();
  }

  @Override
  public void selectStation(String name, String code) {
    // Picks with an empty name or code are ignored, and the page stays open.
    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
      return;
    }

    BigScreenCommonUseStore bigScreenCommonUseStore
        = BigScreenCommonUseStore.getInstance();
    bigScreenCommonUseStore.insert(name, code);

    Intent intent = getIntent();
    // The station travels in the STATION extra of this page's own intent. The result code is
    // RESULT_CANCELED, so a caller finds the choice by the extra, not by the code.
    intent.putExtra(STATION, getStationEntity(name, code));
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  private StationEntity getStationEntity(String name, String code) {
    // The station code is stored in the cityCode field.
    StationEntity entity = new StationEntity();
    entity.stationName = name;
    entity.cityCode = code;
    return entity;
  }

  @Override
  public void setStations(StationListBuilder builder) {
    mRetryView.setVisibility(View.GONE);
    mRetryView.hideLoadingAndErrorLayout();
    mSelectionView.setVisibility(View.VISIBLE);
    mSelectionView.setData(builder);
  }

  @Override
  public void showLoadFail() {
    mRetryView.setVisibility(View.VISIBLE);
    mRetryView.showErrorAndRetry(R.string.load_all_station_fail);
  }

  @Override
  public void showLoading() {
    mRetryView.setVisibility(View.VISIBLE);
    mRetryView.showLoading();
  }


}
