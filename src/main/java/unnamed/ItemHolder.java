/*
 * Wraps a list of scanned devices in a single object.
 */
package unnamed;

import java.util.List;

public class ItemHolder {
    public List<ScannedDevice> items;
}
