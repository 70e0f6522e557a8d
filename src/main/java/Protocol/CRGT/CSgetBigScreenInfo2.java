/*
 * JCE request struct carrying a travel ID, a city, a longitude and a latitude as strings at tags 0
 * to 3, each one optional on both write and read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetBigScreenInfo2 extends JceStruct
{

    public String travelId;
    public String city;
    public String longtitude;
    public String latitude;

    /**
     * The defaults are empty strings, so a fresh instance writes all four tags.
     */
    public CSgetBigScreenInfo2()
    {
        travelId = "";
        city = "";
        longtitude = "";
        latitude = "";
    }

public JceStruct newInit()
			{
				return new CSgetBigScreenInfo2();
			}

    public void writeTo(JceOutputStream _os)
    {
        if(null != travelId)
            _os.write(travelId, 0);
        if(null != city)
            _os.write(city, 1);
        if(null != longtitude)
            _os.write(longtitude, 2);
        if(null != latitude)
            _os.write(latitude, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        // Reading every tag as optional matches writeTo, which leaves out any tag whose field was
        // null.
        travelId = _is.readString(0, false);
        city = _is.readString(1, false);
        longtitude = _is.readString(2, false);
        latitude = _is.readString(3, false);
    }

}
