/*
 * JCE request struct with a single int type at tag 0.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetBigScreenStationMap extends JceStruct
{

    public int type;

    public CSgetBigScreenStationMap()
    {
        type = 0;
    }

public JceStruct newInit()
			{
				return new CSgetBigScreenStationMap();
			}

    public void writeTo(JceOutputStream _os)
    {
        // A type of 0 is not written; readFrom passes the current type as the fallback, so a fresh
        // instance reads a missing tag 0 back as 0.
        if(0 != type)
            _os.write(type, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.type = _is.read(type, 0, false);
    }

}
