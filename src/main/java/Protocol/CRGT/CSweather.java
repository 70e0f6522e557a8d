/*
 * Carries a weather-forecast request as a JCE struct. writeTo encodes city, longitude, latitude,
 * date and version under tags 0 to 4, and readFrom decodes them in the same tag order, where only
 * the city at tag 0 is required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/************************************************************************
 * 功能请求天气预报协议
 *
 **************************************************************************/
public final class CSweather extends JceStruct{
    /**
     * 城市名定位
     */
    public String sCity = "";
    /**
     * 经度
     */
    public String sLongitude = "";
    /**
     * 纬度
     */
    public String sLatitude = "";
    /**
     * 时间戳
     */
    public String sDate = "";
    /**
     * 版本号
     */
    public int iVer;
    public CSweather()
    {
    }

    public JceStruct newInit()
    {
        return new CSweather();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sCity, 0);
        // The three optional strings are skipped when null, so a reader sees those tags as absent.
        if(null != sLongitude)
        {
            _os.write(sLongitude, 1);
        }
        if(null != sLatitude)
        {
            _os.write(sLatitude, 2);
        }
        if(null != sDate)
        {
            _os.write(sDate, 3);
        }
        _os.write(iVer, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        sCity = _is.readString(0, true);
        sLongitude = _is.readString(1, false);
        sLatitude = _is.readString(2, false);
        sDate = _is.readString(3, false);
        // iVer is passed its own value as the default, so an absent tag 4 leaves it unchanged,
        // which is 0 on a fresh instance.
        iVer = _is.read(iVer, 4, false);
    }
}
