/*
 * Sensor-manager subclass built from an Android Context that reports type 11 and lists
 * ExportableInterface as its single exported interface.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ExportableContextService extends ThrottledSensorManager implements ExportProvider, ExportableInterface {

    @Override
    public int getType()
    {
        return 11;
    }

    public ExportableContextService(Context context)
    {
        super(context);
    }

    @Override
    public List<Class> getExportedInterfaces()
    {
        return Collections.<Class>singletonList(ExportableInterface.class);
    }
}
