package unnamed;

import com.se.semapsdk.annotations.BaseMarkerViewOptions;
import com.se.semapsdk.annotations.MarkerView;

/** Marker of a train on the map; keeps the style it was made with. */
public class TrainMarkerView extends MarkerView {

    private final int markerStyle;

    public TrainMarkerView(BaseMarkerViewOptions options, int markerStyle) {
        super(options);
        this.markerStyle = markerStyle;
    }

    public int getMarkerStyle() {
        return markerStyle;
    }
}
