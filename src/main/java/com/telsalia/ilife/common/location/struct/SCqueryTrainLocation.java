/*
 * JCE reply to a train location query, holding the hasPoint flag (tag 0, required), the position
 * as a Point (tag 1) and an index (tag 2).
 */
package com.telsalia.ilife.common.location.struct;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCqueryTrainLocation extends JceStruct implements DontObfuscateInterface  {
    public int hasPoint=0;

    public Point point=null;

    public int index=0;

    @Override
    public JceStruct newInit() {
        return new SCqueryTrainLocation();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hasPoint, 0);
        if( this.point != null ) {
            _os.write(this.point, 1);
        }
        // An index of 0 is not written. On read, a missing tag falls back to the field's current
        // value, so the index comes back as 0.
        if( this.index != 0 ) {
            _os.write(this.index, 2);
        }
    }

    static Point cache_point = new Point();
    public void readFrom(JceInputStream _is) {
        this.hasPoint = _is.read(this.hasPoint, 0, true);
        this.point = (Point) _is.read(cache_point, 1, false);
        this.index = _is.read(this.index, 2, false);
    }
}
