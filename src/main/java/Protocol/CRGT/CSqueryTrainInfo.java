/*
 * JCE request struct holding one czid string at tag 0, always written and read as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryTrainInfo extends JceStruct
{

    public String czid;

    public CSqueryTrainInfo()
    {
        // The default is empty, as writeTo has no null check.
        czid = "";
    }

public JceStruct newInit(){
				return new CSqueryTrainInfo();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(czid, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.czid = _is.readString(0, true);
    }

}
