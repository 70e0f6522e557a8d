package unnamed;

import Protocol.Discover.City;

import com.telsalia.ilife.plugin.sessionmanager.fg.destination.common.FindFeedsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds cities by pinyin, initials or name.
 */
public class CitySearchHelper {

    /** Cities whose pinyin or initials start with the keyword, or whose name contains it. */
    public static List<City> search(List<City> cities, String keyword) {
        if (cities == null) {
            return new ArrayList<>();
        }
        return FindFeedsUtil.searchCityForResult(cities, keyword);
    }
}
