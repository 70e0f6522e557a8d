package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * A package that offers nothing unless a subclass overrides one of the factories.
 */
public abstract class Package implements BasePackage {
    @Override
    public List<ExportProvider> createInternalModules(Context context) {
        return Collections.emptyList();
    }

    @Override
    public List<ExportedModule> createExportedModules(Context context) {
        return Collections.emptyList();
    }
}
