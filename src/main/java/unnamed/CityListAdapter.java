package unnamed;

import Protocol.Discover.City;

import android.content.Context;

import com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter.InnerListener;

import java.util.List;

/**
 * The city list of the city picker pages: sections for the located city and hot cities, then
 * all cities; a pick is reported to an OnCityPickedListener.
 */
public class CityListAdapter extends com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter.CityListAdapter {

    public CityListAdapter(Context context) {
        super(context);
    }

    public void setLocatedCity(City city) {
        setLocationCity(city);
    }

    /** Uses the given list itself (not a copy), so later changes to it show after a refresh. */
    public void setData(List<City> cities) {
        setCityDate(cities);
    }

    public void setCities(List<City> cities) {
        setCityDate(cities);
    }

    public void setHotCities(List<City> cities) {
        setHotCityDate(cities);
    }

    public void setOnCityPickedListener(final OnCityPickedListener listener) {
        setInnerListener(listener == null ? null : new InnerListener() {
            @Override
            public void onCitySelected(int pos, City city) {
                listener.onCityPicked(pos, city);
            }

            @Override
            public void locate() {
            }
        });
    }
}
