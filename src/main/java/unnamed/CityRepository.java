package unnamed;

import Protocol.Discover.City;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.sessionmanager.fg.destination.data.FindFeedsDataLoader;

import java.util.List;

/**
 * The city lists of the city picker: all cities, hot cities and the located city.
 */
public class CityRepository {

    private static volatile CityRepository sInstance;

    public static CityRepository getInstance() {
        if (sInstance == null) {
            synchronized (CityRepository.class) {
                if (sInstance == null) {
                    sInstance = new CityRepository();
                }
            }
        }
        return sInstance;
    }

    public List<City> getCityList() {
        return FindFeedsDataLoader.getInstance().getCityList();
    }

    /** The city of the current location, or null when it is unknown. */
    public City getLocatedCity() {
        return FindFeedsDataLoader.getInstance().getLocationCity();
    }

    /** Loads the hot cities; the callback may run on a background thread. */
    public void fetchHotCities(final ServiceCallback callback) {
        if (callback == null) {
            return;
        }
        FindFeedsDataLoader.getInstance().readHotCityList(new Callback<List<City>>() {
            @Override
            public void onSuccess(List<City> data) {
                if (data == null) {
                    callback.onFailed(-1, "no hot cities");
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
