package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.se.business.manager.MapChannelManeger;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.MapView;

/**
 * Holds the one LK map view of the app and lends it to the page that shows it: attach puts it in
 * the page's group under the page's tag, detach takes it back only for the tag that holds it.
 */
public class LKMapManager {

    private static final LKMapManager INSTANCE = new LKMapManager();

    private MapView mapView;
    private String holder;

    private LKMapManager() {
    }

    public static LKMapManager getInstance() {
        return INSTANCE;
    }

    /** Creates the map once, on the application context, so that it outlives the pages. */
    public void init(Context context) {
        LKMap.getInstance(context);
        if (mapView == null) {
            mapView = new MapView(context.getApplicationContext());
        }
    }

    /** The adapter lists the map channels the channel manager holds. */
    public void setChannelAdapter(LKMapChannelAdapter adapter) {
        adapter.setData(MapChannelManeger.getInstance().getMapStyleBeans());
    }

    public void attach(String tag, ViewGroup group) {
        if (mapView == null || group == null) {
            return;
        }
        if (mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        group.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        holder = tag;
    }

    /** A tag that no longer holds the map (another page attached it since) leaves it where it is. */
    public void detach(String tag, ViewGroup group) {
        if (mapView == null || tag == null || !tag.equals(holder) || mapView.getParent() != group) {
            return;
        }
        group.removeView(mapView);
        holder = null;
    }

    public void refreshItem() {
        if (mapView != null) {
            mapView.refreshItem();
        }
    }

    /** Moves the map back to the center saved for the selected channel. */
    public void reset() {
        MapChannelManeger manager = MapChannelManeger.getInstance();
        manager.resetMapCenter(manager.getSelectedMapStyleDataBean());
    }
}
