/*
 * JCE reply to a train track query, holding the track as a list of Points, the stations along it,
 * and the server time, status code and message. Both lists are required tags 0 and 1. The rest are
 * optional and left out when zero or null.
 */
package com.telsalia.ilife.common.location.struct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCqueryTrainTrack extends JceStruct {
    public ArrayList<Point> points=null;

    public ArrayList<TStation> stations=null;

    public int serverTime=0;
    public int code=0;
    public java.lang.String msg="";

    @Override
    public JceStruct newInit() {
        return new SCqueryTrainTrack();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.points, 0);
        _os.write(this.stations, 1);
        if( this.serverTime != 0 ) {
            _os.write(this.serverTime, 2);
        }
        if( this.code != 0 ) {
            _os.write(this.code, 3);
        }
        if( this.msg != null ) {
            _os.write(this.msg, 4);
        }
    }

    /**
     * Each cache list holds one element so the reader knows the element type of the list it
     * decodes.
     */
    static ArrayList<Point> cache_points = new ArrayList<Point>();
    static {
        Point point = new Point();
        cache_points.add( point );
    }
    static ArrayList<TStation> cache_stations = new ArrayList<TStation>();
    static {
        TStation station = new TStation();
        cache_stations.add( station );
    }
    public void readFrom(JceInputStream _is) {
        this.points = _is.read(cache_points, 0, true);
        this.stations = _is.read(cache_stations, 1, true);
        this.serverTime = _is.read(this.serverTime, 2, false);
        this.code = _is.read(this.code, 3, false);
        this.msg = _is.readString(4, false);
    }
}
