package unnamed;

/**
 * A trip row: one train journey from the start station to the end station.
 */
public class TrainItem extends ListItem {
    private String trainNumber;
    private String displayTrainNumber;
    private String startStationName;
    private String endStationName;
    private String startTimeText;
    private String endTimeText;
    private String timeText;
    private String distance;
    private long startTimestamp;
    private long endTimestamp;
    private boolean countedIn;
    private boolean wifiTrain;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    /** The number shown for a train found over the train's Wi-Fi; may differ from trainNumber. */
    public String getDisplayTrainNumber() {
        return displayTrainNumber;
    }

    public void setDisplayTrainNumber(String displayTrainNumber) {
        this.displayTrainNumber = displayTrainNumber;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /** Travel duration text. */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /** Whether the journey counts toward the user's totals. */
    public boolean isCountedIn() {
        return countedIn;
    }

    public void setCountedIn(boolean countedIn) {
        this.countedIn = countedIn;
    }

    public boolean isWifiTrain() {
        return wifiTrain;
    }

    public void setWifiTrain(boolean wifiTrain) {
        this.wifiTrain = wifiTrain;
    }
}
