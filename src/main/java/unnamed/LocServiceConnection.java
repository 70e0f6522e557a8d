package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.peldavia.indoorloc.HMLocClient;
import net.peldavia.indoorloc.HMLocService;

/**
 * Connection of an {@link HMLocClient} to its location service: hands the client's listeners to the
 * service once bound and forgets the service when it goes away.
 */
public class LocServiceConnection implements ServiceConnection {
    private final HMLocClient client;

    public LocServiceConnection(HMLocClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof HMLocService.LocalBinder)) {
            return;
        }
        HMLocService service = ((HMLocService.LocalBinder) binder).getService();
        HMLocClient.setLocService(client, service);
        service.setLocListener(HMLocClient.getLocListener(client));
        service.setFloorChangeListener(HMLocClient.getFloorChangeListener(client));
        service.setNorthCornerListener(HMLocClient.getNorthCornerListener(client));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        HMLocClient.setLocService(client, null);
    }
}
