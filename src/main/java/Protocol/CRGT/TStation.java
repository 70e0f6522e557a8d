/*
 * Five required name strings at tags 0 to 4, then an optional int weight, float longitude and
 * latitude, and optional city and cityCode strings. writeTo omits numeric fields that are zero and
 * city strings that are empty; readFrom reads tags 0 to 9 in ascending order.
 */
package Protocol.CRGT;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TStation extends JceStruct {

    public String name = "";
    public String full = "";
    public String nameFlag = "";
    public String simple = "";
    public String indistinct = "";
    public int iWeight = 0;
    public float longitude = 0.0F;
    public float latitude = 0.0F;
    /**
     * No initializer, so on a new instance both fields are null and stay out of the encoded form
     * until they are set.
     */
    public String city;
    public String cityCode;

    @Override
    public JceStruct newInit() {
        return new TStation();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(name, 0);
        jceOutputStream.write(full, 1);
        jceOutputStream.write(nameFlag, 2);
        jceOutputStream.write(simple, 3);
        jceOutputStream.write(indistinct, 4);
        if (iWeight != 0)
            jceOutputStream.write(iWeight, 5);
        // Exact float comparison: a coordinate of exactly 0.0 counts as unset and is not written,
        // and the reader keeps its own value for tag 6 or 7.
        if (longitude != 0.0F)
            jceOutputStream.write(longitude, 6);
        if (latitude != 0.0F)
            jceOutputStream.write(latitude, 7);
        // TextUtils.isEmpty is true for both null and "", so either case skips tag 8; the same
        // check guards tag 9.
        if (!TextUtils.isEmpty(city))
            jceOutputStream.write(city, 8);
        if (!TextUtils.isEmpty(cityCode))
            jceOutputStream.write(cityCode, 9);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        name = jceInputStream.readString(0, true);
        full = jceInputStream.readString(1, true);
        nameFlag = jceInputStream.readString(2, true);
        simple = jceInputStream.readString(3, true);
        indistinct = jceInputStream.readString(4, true);
        iWeight = jceInputStream.read(iWeight, 5, false);
        longitude = jceInputStream.read(longitude, 6, false);
        latitude = jceInputStream.read(latitude, 7, false);
        city = jceInputStream.readString(8, false);
        cityCode = jceInputStream.readString(9, false);
    }
}
