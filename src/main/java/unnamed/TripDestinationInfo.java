package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Destination cities of a trip, one per travel day.
 */
public class TripDestinationInfo {

    public List<CityDetail> cities = new ArrayList<>();

    /** One day of a trip: the date texts and the city reached, with its weather. */
    public static class CityDetail {
        public String date;
        public String day;
        public String cityCode;
        public String cityName;
        public String weather;
    }
}
