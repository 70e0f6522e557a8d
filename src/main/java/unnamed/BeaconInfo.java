package unnamed;

/** A beacon or cell record of a scene: its id, the cell it belongs to and its code, type and value. */
public class BeaconInfo {
    public String id;
    public String cellId;
    public String code;
    public String type;
    public String value;
    /** Signal strength (dBm) of a cell. */
    public int dbm;
    /** Whether the phone is registered on this cell. */
    public boolean connected;

    public BeaconInfo() {
    }

    /** A cell of the given radio type ("GSM", "LTE", ...) with its id "mcc-mnc-lac-cid". */
    public BeaconInfo(String type, String id) {
        this.type = type;
        this.id = id;
        this.cellId = id;
    }
}
