package unnamed;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Puts the modules of the registry into the RN host: each exported module becomes a native module
 * of the same name and constants.
 */
public class ModuleRegistryAdapter implements ReactPackage {
    private final ReactModuleRegistryProvider registry;

    public ModuleRegistryAdapter(ReactModuleRegistryProvider registry) {
        this.registry = registry;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (final ExportedModule module : registry.getExportedModules(reactContext)) {
            modules.add(new BaseJavaModule() {
                @Override
                public String getName() {
                    return module.getName();
                }

                @Override
                public Map<String, Object> getConstants() {
                    return module.getConstants();
                }
            });
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
