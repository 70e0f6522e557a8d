/*
 * Holds an int hasPoint, an optional Point and an int index as JCE tags 0 to 2. Only hasPoint is
 * required; point is written only when non-null and index only when non-zero, so a reader may find
 * either one absent.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCqueryTrainLocation extends JceStruct {

    static Point cache_point = new Point();
    public int hasPoint = 0;
    public Point point = null;
    public int index = 0;

    @Override
    public JceStruct newInit() {
        return new SCqueryTrainLocation();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(hasPoint, 0);
        if (point != null)
            jceOutputStream.write(point, 1);
        if (index != 0)
            jceOutputStream.write(index, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        hasPoint = jceInputStream.read(hasPoint, 0, true);
        point = (Point) jceInputStream.read(cache_point, 1, false);
        index = jceInputStream.read(index, 2, false);
    }
}
