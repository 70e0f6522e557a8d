/*
 * JCE request struct holding one location string at tag 0, always written and read as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetLocationCity extends JceStruct
{

    public String location;

    public CSgetLocationCity()
    {
        // The default is empty, since writeTo has no null check.
        location = "";
    }

public JceStruct newInit(){
				return new CSgetLocationCity();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(location, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.location = _is.readString(0, true);
    }

}
