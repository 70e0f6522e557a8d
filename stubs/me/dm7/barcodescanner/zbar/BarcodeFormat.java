// Stand-in for the ZBar barcode format (not served here): a symbology id and its name.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {
    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int mId;
    private final String mName;

    public BarcodeFormat(int id, String name) { mId = id; mName = name; }
    public int getId() { return mId; }
    public String getName() { return mName; }
}
