package unnamed;

/**
 * One past trip as a list row: date, duration text, times, stations and train number.
 */
public class TripItem implements GuideItem {

    private String date;
    private String distance;
    private String startTime;
    private String endTime;
    private String startName;
    private String arriveName;
    private String trainNumber;
    private long startTimestamp;
    private long endTimestamp;
    private Object tag;

    public void setDate(String date) {
        this.date = date;
    }

    /** The trip date as shown in the row. */
    public String getTime() {
        return date;
    }

    public String getDate() {
        return date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartStation() {
        return startName;
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    public String getEndStation() {
        return arriveName;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainNo() {
        return trainNumber;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getStartTimeMillis() {
        return startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getEndTimeMillis() {
        return endTimestamp;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public int getLocation7Width() {
        return -1;
    }
}
