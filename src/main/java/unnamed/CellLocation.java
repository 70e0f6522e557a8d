package unnamed;

/**
 * The registered cell the phone is camped on: network code, area code (TAC or LAC), cell id and
 * radio type (0 LTE, 1 GSM, 2 WCDMA).
 */
public class CellLocation {

    public int mnc;

    public int areaCode;

    public long cellId;

    public int radioType;

    @Override
    public String toString() {
        return "CellLocation{mnc=" + mnc + ", areaCode=" + areaCode + ", cellId=" + cellId
                + ", radioType=" + radioType + '}';
    }
}
