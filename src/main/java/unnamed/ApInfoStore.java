package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points collected for the next scene request.
 */
public class ApInfoStore {

    private static volatile ApInfoStore instance;

    public List<ApInfo> apList = new ArrayList<>();

    public static ApInfoStore getInstance() {
        if (instance == null) {
            synchronized (ApInfoStore.class) {
                if (instance == null) {
                    instance = new ApInfoStore();
                }
            }
        }
        return instance;
    }
}
