package unnamed;

import java.util.List;

/**
 * A native service offered to the JS modules of the RN host, under the interfaces it exports.
 */
public interface ExportProvider {
    List<Class> getExportedInterfaces();

    default void onCreate(PluginHost host) {
    }

    default void onDestroy() {
    }
}
