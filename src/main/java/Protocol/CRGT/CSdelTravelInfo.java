/*
 * JCE request struct that names one travel record by its travelId, sent as a required string at
 * tag 0.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSdelTravelInfo extends JceStruct
{

    public String travelId;

    public CSdelTravelInfo()
    {
        // The field starts empty rather than null, since writeTo has no null check.
        travelId = "";
    }

public JceStruct newInit(){
				return new CSdelTravelInfo();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(travelId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.travelId = _is.readString(0, true);
    }

}
