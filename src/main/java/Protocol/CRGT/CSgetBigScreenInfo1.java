/*
 * JCE request struct with a station code and a type, both strings at tags 0 and 1.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetBigScreenInfo1 extends JceStruct
{

    public String stationCode;
    public String type;

    /**
     * The fields start null here, so the null checks in writeTo drop any tag left unset.
     */
    public CSgetBigScreenInfo1()
    {
    }

public JceStruct newInit()
			{
				return new CSgetBigScreenInfo1();
			}

    public void writeTo(JceOutputStream _os)
    {
        if(null != stationCode)
            _os.write(stationCode, 0);
        if(null != type)
            _os.write(type, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.stationCode = _is.readString(0, true);
        this.type = _is.readString(1, true);
    }

}
