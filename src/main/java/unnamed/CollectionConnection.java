package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

import net.beldarex.collectionlib.CollectionService;
import net.peldavia.indoorloc.HMLocService;

/**
 * Connection of an {@link HMLocService} to the collection service: keeps the service and routes
 * its data to the location service's collect handler.
 */
public class CollectionConnection implements ServiceConnection {
    private final HMLocService service;

    public CollectionConnection(HMLocService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof CollectionService.LocalBinder)) {
            return;
        }
        CollectionService collection = ((CollectionService.LocalBinder) binder).getService();
        HMLocService.setCollectionService(service, collection);
        collection.addListener(new CollectionListener() {
            @Override
            public void onSensorChanged(int sensorType, long timestamp, float[] values) {
                Handler handler = HMLocService.getCollectHandler(service);
                handler.sendMessage(handler.obtainMessage(CollectHandler.MSG_SENSOR,
                        new CollectHandler.Reading(sensorType, timestamp, values)));
            }

            @Override
            public void onWifiScanned(long timestamp, List<WiFiScanResult> results) {
                Handler handler = HMLocService.getCollectHandler(service);
                handler.sendMessage(handler.obtainMessage(CollectHandler.MSG_WIFI, results));
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        HMLocService.setCollectionService(service, null);
    }
}
