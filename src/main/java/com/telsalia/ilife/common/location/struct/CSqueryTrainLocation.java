/*
 * JCE request asking for a train's current location, keyed by train number with an optional start
 * day and start and end stations. Tags 0 to 3 are fixed by field and must agree with the peer.
 */
package com.telsalia.ilife.common.location.struct;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryTrainLocation extends JceStruct implements DontObfuscateInterface  {
    public java.lang.String trainNumber="";
    public java.lang.String startDay="";
    public java.lang.String startStation="";
    public java.lang.String endStation="";

    @Override
    public JceStruct newInit() {
        return new CSqueryTrainLocation();
    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is always written and read as required. Tags 1 to 3 are skipped when null and read
        // as optional.
        _os.write(this.trainNumber, 0);
        if( this.startDay != null ) {
            _os.write(this.startDay, 1);
        }
        if( this.startStation != null ) {
            _os.write(this.startStation, 2);
        }
        if( this.endStation != null ) {
            _os.write(this.endStation, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.trainNumber = _is.readString(0, true);
        this.startDay = _is.readString(1, false);
        this.startStation = _is.readString(2, false);
        this.endStation = _is.readString(3, false);
    }
}
