// Stand-in for a ZBar decoded symbol (not served here): its data text and symbology type.
package net.sourceforge.zbar;

public class Symbol {
    public static final int QRCODE = 64;

    private final int type;
    private final String data;

    public Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() { return type; }
    public String getData() { return data; }
}
