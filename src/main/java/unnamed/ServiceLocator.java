package unnamed;

import com.obvidor.service.ServiceCenter;

/**
 * Looks up app services by their numeric key (see {@link ServiceCenter}).
 */
public class ServiceLocator {

    public static Object getService(int key) {
        return ServiceCenter.getService(key);
    }
}
