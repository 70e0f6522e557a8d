/*
 * Declares the callbacks a train detail view implements. Besides the trip with its result code and
 * status list, separate methods hand over train info, the play and medal clock entities, train
 * services, the comment index response and a list of share incentive entries. It also covers
 * deleting a trip by id with a result code and showing or hiding an auth state view with its
 * content text.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.MedalClockEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainInfoEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity;
import com.telsalia.ilife.plugin.trip.response.TripIndexResponse;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;

import java.util.List;

public interface TrainDetailView extends MvpView {

    void tripLoaded(int code, UserTripModel trip, List<TrainStatusEntity> statuses);

    void trainInfoLoaded(TrainInfoEntity entity);

    void trainStarConLoaded(TripPlayEntity tripPlayEntity);

    void trainAdvConLoaded(MedalClockEntity medalClockEntity);

    void trainServiceLoaded(TrainServicesEntity entity);

    void showCommentView(TripIndexResponse response);

    void deleteTrip(int code, String tripId);

    void showAuthSateView(boolean show, String content);

    void showShareIncentiveDialog(List<ShareIncentiveEntity> list);
}
