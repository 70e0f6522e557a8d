package unnamed;

import android.content.Context;

/** Makes the map a lock screen draws the order on. */
public interface MapControllerFactory {
    MapController createMapController(Context context);
}
