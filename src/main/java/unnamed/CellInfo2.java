package unnamed;

/**
 * Snapshot of the radio and positioning state attached to SDK requests: the registered cell
 * (mnc, lac, cid) and the last GPS fix (status, fix count, accuracy, altitude, speed, bearing,
 * provider).
 */
public class CellInfo2 {
    public int mnc;
    public int lac;
    public long cid;

    /** 1 when a GPS fix was available, else 0. */
    public int status;
    /** Number of GPS fixes this snapshot is based on (0 or 1). */
    public int count;
    public float accuracy;
    public double altitude;
    public float speed;
    public float bearing;
    /** Provider of the fix. */
    public String detail;
}
