/*
 * Shows the home trip card, picking one of four child views that share one layout. The caller
 * supplies the trip list, the selected trip and an optional empty-state callback. Bind picks the
 * add-trip, wifi, number-ticket or normal card, hides the other three, and hands the list and trip
 * to the visible one. The model remembers the last trip id it reported, so the wifi exposure event
 * is sent once per trip id rather than on every rebind.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardAddTripView;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardNormalView;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardNumView;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.view.TripCardWifiView;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.List;

public class HomeTripItemModel extends CementModel<HomeTripItemModel.ViewHolder> {

  /**
   * Lets the host set up the add-trip card. It is called with that view on every bind that takes
   * the empty path.
   */
  public interface CardEmptyCallback {
    public void showCardEmpty(TripCardAddTripView card);
  }

  public List<UserTripModel> mTripList;
  public UserTripModel mTripModel;
  /**
   * Holds the trip id of the last wifi-card exposure that was reported. It is compared before each
   * report.
   */
  public String mLastExposuredTripId = "";
  public CardEmptyCallback mEmptyCallback;

  @Override
  public int getLayoutRes() {
    return R.layout.home_trip_card_layout;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
    return root -> new ViewHolder(root);
  }

  public void setCardCallback(CardEmptyCallback callback) {
    mEmptyCallback = callback;
  }

  /**
   * Storing new data does not refresh the card by itself. The change shows only on the next bind,
   * and a null trip then gives the empty state.
   */
  public void setTripData(List<UserTripModel> tripList, UserTripModel trip) {
    mTripList = tripList;
    mTripModel = trip;
  }

  @Override
  public void bindData(@NonNull ViewHolder holder) {
    //TRIP对象为空时按照无行程处理
    if (mTripModel == null) {
      holder.mAddTripView.setVisibility(View.VISIBLE);
      holder.mWifiView.setVisibility(View.GONE);
      holder.mNumView.setVisibility(View.GONE);
      holder.mCurrentView.setVisibility(View.GONE);
      if (mEmptyCallback != null) {
        mEmptyCallback.showCardEmpty(holder.mAddTripView);
      }
    } else {
      List<TrainNodeEntity> vNode = mTripModel.vNode;
      // The wifi card needs an uncompleted wifi trip with at least one train node. A wifi trip
      // with no nodes falls through to the number-ticket and normal checks.
      if (mTripModel.wifiTripUnCompleted() && vNode != null && !vNode.isEmpty()) {
        holder.mAddTripView.setVisibility(View.GONE);
        holder.mWifiView.setVisibility(View.VISIBLE);
        holder.mCurrentView.setVisibility(View.GONE);
        holder.mNumView.setVisibility(View.GONE);
        holder.mWifiView.setData(mTripList, mTripModel);
        // Only a trip id different from the last one reported is sent, so rebinding the same trip
        // does not report again. tripId is dereferenced here, so it must be non-null on this path.
        if (! mTripModel.tripId.equals(mLastExposuredTripId)) {
          ReportStartService.reportEvent("s_status_service_16");
          mLastExposuredTripId = mTripModel.tripId;
        }
      } else if (mTripModel.isNumberTicket()) {
        holder.mAddTripView.setVisibility(View.GONE);
        holder.mWifiView.setVisibility(View.GONE);
        holder.mNumView.setVisibility(View.VISIBLE);
        holder.mCurrentView.setVisibility(View.GONE);
        holder.mNumView.setData(mTripList, mTripModel);
      } else {
        holder.mAddTripView.setVisibility(View.GONE);
        holder.mWifiView.setVisibility(View.GONE);
        holder.mNumView.setVisibility(View.GONE);
        holder.mCurrentView.setVisibility(View.VISIBLE);
        holder.mCurrentView.setData(mTripList, mTripModel);
      }
    }
  }

  public void updateTemplateListBean(IndexMainPageResponse.TemplateListBean templateListBean) {

  }

  /**
   * All four card views are looked up once. Bind then toggles their visibility so that exactly one
   * shows.
   */
  public static class ViewHolder extends CementViewHolder {

    public TripCardAddTripView mAddTripView;
    public TripCardNormalView mCurrentView;
    public TripCardNumView mNumView;
    public TripCardWifiView mWifiView;

    public ViewHolder(View rootView) {
      super(rootView);
      mAddTripView = rootView.findViewById(R.id.add_trip);
      mCurrentView = rootView.findViewById(R.id.current_trip);
      mNumView = rootView.findViewById(R.id.num_trip);
      mWifiView = rootView.findViewById(R.id.wifi_trip);
    }
  }
}
