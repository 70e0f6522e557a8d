/*
 * Plain record whose equals and hashCode use only key, so records with equal keys, or with both
 * keys null, match whatever their other fields hold.
 */
package unnamed;

public class KeyedRecord {
    public String key;
    public String label;
    public int kind;
    public String path;
    public String extra;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || KeyedRecord.class != o.getClass()) return false;
        KeyedRecord that = (KeyedRecord) o;
        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
