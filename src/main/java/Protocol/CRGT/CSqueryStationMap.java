/*
 * JCE request struct holding one station name at tag 0, written with no null check and read as
 * required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryStationMap extends JceStruct
{

    public String stationName;

    /**
     * The default is empty so that a fresh instance can be written.
     */
    public CSqueryStationMap()
    {
        stationName = "";
    }

public JceStruct newInit(){
				return new CSqueryStationMap();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(stationName, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.stationName = _is.readString(0, true);
    }

}
