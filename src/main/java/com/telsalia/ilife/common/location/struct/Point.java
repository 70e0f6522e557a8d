/*
 * JCE coordinate pair used inside the train location and track replies. Longitude goes under tag 0
 * and latitude under tag 1; both are always written and both are required on read.
 */
package com.telsalia.ilife.common.location.struct;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Point extends JceStruct implements DontObfuscateInterface  {
    public float longitude=(float)0.0;
    public float latitude=(float)0.0;

    @Override
    public JceStruct newInit() {
        return new Point();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.longitude, 0);
        _os.write(this.latitude, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.longitude = _is.read(this.longitude, 0, true);
        this.latitude = _is.read(this.latitude, 1, true);
    }
}
