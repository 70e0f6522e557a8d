package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The module registry of the RN host: the packages given at construction build their services and
 * modules once, on the first request, for the given context.
 */
public class ReactModuleRegistryProvider {
    private final List<BasePackage> packages;
    private final List<Object> singletonModules;
    private List<ExportProvider> internalModules;
    private List<ExportedModule> exportedModules;

    public ReactModuleRegistryProvider(List<? extends BasePackage> packages, List<?> singletonModules) {
        this.packages = packages != null ? new ArrayList<>(packages) : new ArrayList<>();
        this.singletonModules = singletonModules != null ? new ArrayList<>(singletonModules) : new ArrayList<>();
    }

    public List<BasePackage> getPackages() {
        return Collections.unmodifiableList(packages);
    }

    public List<Object> getSingletonModules() {
        return Collections.unmodifiableList(singletonModules);
    }

    public synchronized List<ExportProvider> getInternalModules(Context context) {
        if (internalModules == null) {
            internalModules = new ArrayList<>();
            for (BasePackage p : packages) {
                internalModules.addAll(p.createInternalModules(context));
            }
        }
        return internalModules;
    }

    public synchronized List<ExportedModule> getExportedModules(Context context) {
        if (exportedModules == null) {
            exportedModules = new ArrayList<>();
            for (BasePackage p : packages) {
                exportedModules.addAll(p.createExportedModules(context));
            }
        }
        return exportedModules;
    }
}
