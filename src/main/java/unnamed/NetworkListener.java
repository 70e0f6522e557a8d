package unnamed;

/**
 * Marks an object that NetworkListenerManager keeps in its listener list and tells about network
 * changes (see NetworkListenerManager.notifyNetworkChanged).
 */
public interface NetworkListener {
}
