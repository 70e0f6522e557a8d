/*
 * JCE request struct carrying one travelId string at tag 0, which is read back as required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetTrainInfo extends JceStruct
{

    public String travelId;

    /**
     * travelId starts null, so writeTo leaves tag 0 out until it is set.
     */
    public CSgetTrainInfo()
    {
    }

public JceStruct newInit(){
				return new CSgetTrainInfo();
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
