package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A group of native services and JS-callable modules added to the RN host together.
 */
public interface BasePackage {
    List<ExportProvider> createInternalModules(Context context);

    List<ExportedModule> createExportedModules(Context context);
}
