// Stand-in for the ZBar scanner result (not served here): the decoded text and its format.
package me.dm7.barcodescanner.zbar;

public class Result {
    private String mContents;
    private BarcodeFormat mBarcodeFormat;

    public void setContents(String contents) { mContents = contents; }
    public void setBarcodeFormat(BarcodeFormat format) { mBarcodeFormat = format; }
    public String getContents() { return mContents; }
    public BarcodeFormat getBarcodeFormat() { return mBarcodeFormat; }
}
