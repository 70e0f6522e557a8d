package unnamed;

/**
 * Totals over the user's trips: distance (km), travel time (hours) and number of trips.
 */
public class TripSummaryInfo {

    public float distance;
    public float duration;
    public int count;

    public TripSummaryInfo(float distance, float duration, int count) {
        this.distance = distance;
        this.duration = duration;
        this.count = count;
    }
}
