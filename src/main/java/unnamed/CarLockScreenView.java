package unnamed;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;

/** Callbacks of the activity lock screen's presenter: one success and one failure per request. */
public interface CarLockScreenView extends MvpView {

    void onOrderDetailSuccess(OrderDetailEntity orderDetailEntity);

    void onOrderDetailFailed(int errCode, String errMsg);

    void onDirectionSuccess(DirectionResult directionResult);

    void onDirectionFailed(int errCode, String errMsg);

    void onDriverLocationSuccess(DriverLocation locationEntity);

    void onDriverLocationFailed(int errCode, String errMsg);
}
