package unnamed;

/** One observed cell: its ids and signal strength (bsss, dBm). */
public class BaseStationSample {
    private final int mcc;
    private final int mnc;
    private final int lac;
    private final int cid;
    private final int bsss;

    public BaseStationSample(int mcc, int mnc, int lac, int cid, int bsss) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
        this.bsss = bsss;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public int getLac() {
        return lac;
    }

    public int getCid() {
        return cid;
    }

    public int getBsss() {
        return bsss;
    }
}
