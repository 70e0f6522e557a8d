/*
 * Module package that provides exactly one internal provider and one exported module.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ServicePackage extends Package {
    @Override
    public List<ExportProvider> createInternalModules(Context context) {
        // Each call builds a new instance, and singletonList returns an immutable list.
        return Collections.singletonList(new ServiceProvider(context));
    }

    @Override
    public List<ExportedModule> createExportedModules(Context context) {
        return Collections.singletonList(new ServiceModule(context));
    }
}
