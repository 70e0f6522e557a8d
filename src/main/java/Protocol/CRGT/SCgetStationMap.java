/*
 * Nearby-station reply as a JCE struct. mStation and mCity map byte keys to station lists, and
 * mCityStation maps string keys to station lists, all three required at tags 0 to 2. An optional
 * server time, return code and tip message follow at tags 3 to 5. Each map is decoded through a
 * matching static prototype built once at class load.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/************************************************************************
 * 功能附近的站点
 *
 **************************************************************************/
public final class SCgetStationMap extends JceStruct{

    /**
     * These are prototypes only: each holds one entry whose key and value types tell the decoder
     * what to build, with byte keys for the first two and a string key for the third.
     */
    static Map<Byte, ArrayList<TStation>> cache_mStation;
    static Map<Byte, ArrayList<TStation>> cache_mCity;
    static Map<String, ArrayList<TStation>> cache_mCityStation;
    public Map<Byte, ArrayList<TStation>> mStation = null;
    public Map<Byte, ArrayList<TStation>> mCity = null;
    public Map<String, ArrayList<TStation>> mCityStation = null;
    /**
     * 服务器时间
     */
    public int serverTime = 0;
    /**
     * 返回码
     */
    public int code = 0;
    /**
     * tip提示
     */
    public String msg = "";
    public SCgetStationMap()
    {
    }
    public JceStruct newInit()
    {
        return new SCgetStationMap();
    }
    public void writeTo(JceOutputStream _os)
    {
        // The maps are written unconditionally, matching the required reads, while a zero int or a
        // null msg is left out. For example, serverTime 0, code 7 and msg null write tags 0 to 2
        // and tag 4 only.
        _os.write(mStation, 0);
        _os.write(mCity, 1);
        _os.write(mCityStation, 2);
        if(0 != serverTime)
        {
            _os.write(serverTime, 3);
        }
        if(0 != code)
        {
            _os.write(code, 4);
        }
        if(null != msg)
        {
            _os.write(msg, 5);
        }
    }
    public void readFrom(JceInputStream _is)
    {
        mStation = _is.read(cache_mStation, 0, true);
        mCity = _is.read(cache_mCity, 1, true);
        mCityStation = _is.read(cache_mCityStation, 2, true);
        // Passing the current value as the default means an absent tag keeps whatever the field
        // already holds.
        serverTime = _is.read(serverTime, 3, false);
        code = _is.read(code, 4, false);
        msg = _is.readString(5, false);
    }
    static
    {
        cache_mStation = new HashMap<Byte, ArrayList<TStation>>();
        // The key is boxed as a Byte so the prototype's key type matches that of mStation.
        Byte _k0 = (byte) 0;
        ArrayList<TStation> _v0 = new ArrayList<TStation>();
        TStation _vt0 = new TStation();
        _v0.add(_vt0);
        cache_mStation.put(_k0, _v0);
    }
    static
    {
        cache_mCity = new HashMap<Byte, ArrayList<TStation>>();
        Byte _k0 = (byte) 0;
        ArrayList<TStation> _v0 = new ArrayList<TStation>();
        TStation _vt0 = new TStation();
        _v0.add(_vt0);
        cache_mCity.put(_k0, _v0);
    }
    static
    {
        cache_mCityStation = new HashMap<String, ArrayList<TStation>>();
        ArrayList<TStation> _v0 = new ArrayList<TStation>();
        TStation _vt0 = new TStation();
        _v0.add(_vt0);
        cache_mCityStation.put("", _v0);
    }
}
