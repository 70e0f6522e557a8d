/*
 * JCE request struct with the same two fields as CSgetStationList, but with both tags optional on
 * the wire.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetStationMap extends JceStruct
{

    public int iType;
    public String sValue;

    public CSgetStationMap()
    {
        iType = 0;
        sValue = "";
    }

public JceStruct newInit(){
				return new CSgetStationMap();
			}

    public void writeTo(JceOutputStream _os)
    {
        // An iType of zero or a null sValue is left out, matching readFrom, which treats both tags
        // as optional.
        if(0 != iType)
            _os.write(iType, 0);
        if(null != sValue)
            _os.write(sValue, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.iType = _is.read(iType, 0, false);
        this.sValue = _is.readString(1, false);
    }

}
