/*
 * Mutable RGBA color stored as four signed Java bytes, set from raw bytes, from another ByteColor
 * or from a float Color2.
 */
package unnamed;

public class ByteColor {

    public byte red;

    public byte green;

    public byte blue;

    public byte alpha;

    /**
     * The default is mid gray (0x7f, which is 127 per channel) with alpha 0x32, which is 50.
     */
    public ByteColor()
    {
        red = 0x7f;
        green = 0x7f;
        blue = 0x7f;
        alpha = 0x32;
    }

    public void setFromFloatColor(Color2 colorf)
    {
        // Each channel is scaled by 255 and truncated: 0.5 gives 127, and 1.0 gives 255, held as
        // byte -1 with the same 0xff bits. Alpha is forced opaque whatever the source holds.
        red = (byte) (0xff * colorf.red);
        green = (byte) (0xff * colorf.green);
        blue = (byte) (0xff * colorf.blue);
        alpha = (byte) 0xff;
    }

    public void copyFrom(ByteColor byteColor)
    {
        red = byteColor.red;
        green = byteColor.green;
        blue = byteColor.blue;
        alpha = byteColor.alpha;
    }

    public ByteColor(byte r, byte g, byte b, byte a)
    {
        setRgba(r, g, b, a);
    }

    public ByteColor(Color2 colorf)
    {
        setFromFloatColor(colorf);
    }

    public boolean isEmpty()
    {
        return red == 0 && green == 0 && blue == 0 && alpha == 0;
    }

    public void setRgba(byte r, byte g, byte b, byte a)
    {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }
}
