/*
 * Offers ThrottledSensorManager's behaviour to the plugin host as an exported sensor manager
 * service with a fixed priority of 14.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ExoPlayerPriorityPlugin extends ThrottledSensorManager implements ExportProvider, SensorManagerService {
    public ExoPlayerPriorityPlugin(Context context) {
        super(context);
    }

    @Override
    public List<Class> getExportedInterfaces() {
        return Collections.singletonList(SensorManagerService.class);
    }

    @Override
    public int getPriority() {
        return 14;
    }
}
