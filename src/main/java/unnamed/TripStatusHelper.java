package unnamed;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

/**
 * Status checks on session-manager trips: whether a trip has ended and whether two records are
 * the same train run.
 */
public class TripStatusHelper {

    /**
     * A null trip counts as finished. Otherwise finished once now has reached the actual end
     * (the real end when known, else the scheduled end), compared in whole minutes.
     */
    public static boolean isFinished(UserTripModel trip) {
        if (trip == null) {
            return true;
        }
        long currentMinute = System.currentTimeMillis() / 60000;
        long endMinute = trip.getActualEndTime() / 60000;
        return currentMinute >= endMinute;
    }

    /**
     * Same run when both are non-null and either share a non-empty travel id, or have the same
     * non-empty train number and the second's start..end span covers the first's.
     */
    public static boolean isSameTrip(UserTripModel trip, UserTripModel other) {
        if (trip == null || other == null) {
            return false;
        }
        if (!TextUtils.isEmpty(trip.travelId) && trip.travelId.equals(other.travelId)) {
            return true;
        }
        if (TextUtils.isEmpty(other.trainNumber) || !other.trainNumber.equals(trip.trainNumber)) {
            return false;
        }
        return other.startTime <= trip.startTime && other.endTime >= trip.endTime;
    }
}
