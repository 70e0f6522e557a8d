package unnamed;

import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/** A map view showing the user, the pick-up point, the driver and the route to the pick-up. */
public interface MapController {
    void initMap();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void clearMap();

    int getMapLeft();

    int getMapRight();

    int getMapBottom();

    void addUserLocation(LatLng latLng, float rotation);

    void addStartPoint(OrderInfoEntity.AddressInfo info);

    void addDriver(DriverLocation driver);

    DriverLocation getDriverInfo();

    void setDriverStatus(String status);

    double computeAzimuth(LatLng from, LatLng to);

    void addDirectionPolyLine(List<LatLng> points);

    void setDriverStartZoomWithPadding(int left, int top, int right, int bottom);
}
