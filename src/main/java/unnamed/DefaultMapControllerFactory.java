package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.map.view.CrgtTencentMap;

/** Makes the car service's Tencent map, which is itself the view that is added to the screen. */
public class DefaultMapControllerFactory implements MapControllerFactory {

    @Override
    public MapController createMapController(Context context) {
        return new TencentMapController(context);
    }

    /** The car service map, taking the order addresses of the common order entity. */
    static class TencentMapController extends CrgtTencentMap implements MapController {
        TencentMapController(Context context) {
            super(context);
        }

        @Override
        public void addStartPoint(OrderInfoEntity.AddressInfo info) {
            Gson gson = new Gson();
            addStartPoint(gson.fromJson(gson.toJson(info),
                    com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity.AddressInfo.class));
        }
    }
}
