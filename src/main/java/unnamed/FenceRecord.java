/*
 * Fence record whose equality and hash use only fenceId, so records that differ in name or
 * geometry collapse into one in sets and maps.
 */
package unnamed;

import org.json.JSONArray;

public class FenceRecord {
    public long fenceId;
    public String name;
    public JSONArray polygons;
    public JSONArray points;
    public JSONArray ranges;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && FenceRecord.class == o.getClass()) {
            FenceRecord other = (FenceRecord)o;
            return this.fenceId == other.fenceId;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves.
        return (int)(this.fenceId ^ this.fenceId >>> 32);
    }
}
