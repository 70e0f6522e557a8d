/*
 * JCE description of one station in a track reply: five name strings under required tags 0 to 4,
 * followed by an optional weight and coordinates.
 */
package com.telsalia.ilife.common.location.struct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TStation extends JceStruct {
    public String name="";
    public String full="";
    public String nameFlag="";
    public String simple="";
    public String indistinct="";
    public int iWeight=0;

    public float longitude=(float)0.0;
    public float latitude=(float)0.0;

    @Override
    public JceStruct newInit() {
        return new TStation();
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 4 are always written, matching their required reads.
        _os.write(this.name, 0);
        _os.write(this.full, 1);
        _os.write(this.nameFlag, 2);
        _os.write(this.simple, 3);
        _os.write(this.indistinct, 4);
        // Zero values are left out. readFrom passes the field's current value as the fallback, so
        // an omitted weight or coordinate reads back as 0.
        if( this.iWeight != 0 ) {
            _os.write(this.iWeight, 5);
        }
        if( this.longitude != 0.0F ) {
            _os.write(this.longitude, 6);
        }
        if( this.latitude != 0.0F ) {
            _os.write(this.latitude, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, true);
        this.full = _is.readString(1, true);
        this.nameFlag = _is.readString(2, true);
        this.simple = _is.readString(3, true);
        this.indistinct = _is.readString(4, true);
        this.iWeight = _is.read(this.iWeight, 5, false);
        this.longitude = _is.read(this.longitude, 6, false);
        this.latitude = _is.read(this.latitude, 7, false);
    }
}
