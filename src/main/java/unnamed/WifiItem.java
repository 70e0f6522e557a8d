package unnamed;

/**
 * A row for a train detected over the train's Wi-Fi.
 */
public class WifiItem extends ListItem {
    private String trainNumber;
    private String displayTrainNumber;
    private String timeText;
    private boolean countedIn;
    private boolean trainUpdated;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDisplayTrainNumber() {
        return displayTrainNumber;
    }

    public void setDisplayTrainNumber(String displayTrainNumber) {
        this.displayTrainNumber = displayTrainNumber;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public boolean isCountedIn() {
        return countedIn;
    }

    public void setCountedIn(boolean countedIn) {
        this.countedIn = countedIn;
    }

    /** True once the train number was updated from the train's data. */
    public boolean isTrainUpdated() {
        return trainUpdated;
    }

    public void setTrainUpdated(boolean trainUpdated) {
        this.trainUpdated = trainUpdated;
    }
}
