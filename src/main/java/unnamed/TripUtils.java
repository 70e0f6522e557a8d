package unnamed;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.Calendar;
import java.util.Collection;

/**
 * Where a trip stands in time (times in milliseconds): not yet departed, on the way, or arrived.
 */
public class TripUtils {

    public static boolean isBeforeDeparture(UserTripModel trip) {
        return trip != null && System.currentTimeMillis() < trip.startTime;
    }

    public static boolean isTravelling(UserTripModel trip) {
        long now = System.currentTimeMillis();
        return trip != null && trip.startTime <= now && now < trip.endTime;
    }

    public static boolean isFinished(UserTripModel trip) {
        return trip != null && trip.endTime > 0 && System.currentTimeMillis() >= trip.endTime;
    }

    /** Calendar days from today to the departure day; 0 when it leaves today or has left. */
    public static long daysUntilDeparture(UserTripModel trip) {
        if (trip == null) {
            return 0;
        }
        long days = (startOfDay(trip.startTime) - startOfDay(System.currentTimeMillis())) / (24L * 60 * 60 * 1000);
        return Math.max(0, days);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
