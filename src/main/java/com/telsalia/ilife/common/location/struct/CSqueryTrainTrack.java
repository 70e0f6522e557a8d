/*
 * JCE request for a train's track, carrying only the train number under tag 0, which is always
 * written and read as required.
 */
package com.telsalia.ilife.common.location.struct;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryTrainTrack extends JceStruct implements DontObfuscateInterface  {
    public java.lang.String trainNumber="";

    @Override
    public JceStruct newInit() {
        return new CSqueryTrainTrack();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.trainNumber, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.trainNumber = _is.readString(0, true);
    }
}
