/*
 * JCE request struct carrying one travelId at tag 0, which is read back as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetTrainService extends JceStruct
{

    public String travelId;

    /**
     * travelId starts null, and writeTo omits tag 0 until it is set.
     */
    public CSgetTrainService()
    {
    }

public JceStruct newInit(){
				return new CSgetTrainService();
			}

    public void writeTo(JceOutputStream _os)
    {
        if(null != travelId)
            _os.write(travelId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.travelId = _is.readString(0, true);
    }

}
