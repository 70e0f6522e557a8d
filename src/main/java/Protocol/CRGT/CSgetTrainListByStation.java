/*
 * JCE request struct for trains between two named places: the start and arrival names at tags 0
 * and 1, their int types at tags 2 and 3, and an optional date at tag 4.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetTrainListByStation extends JceStruct
{

    public String startName;
    public String arriveName;
    public int startType;
    public int arriveType;
    public String sDate;

    public CSgetTrainListByStation()
    {
        // The names default to empty strings because writeTo writes tags 0 to 3 with no null
        // check; the types default to 0.
        startName = "";
        arriveName = "";
        startType = 0;
        arriveType = 0;
        sDate = "";
    }

public JceStruct newInit(){
				return new CSgetTrainListByStation();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(startName, 0);
        _os.write(arriveName, 1);
        _os.write(startType, 2);
        _os.write(arriveType, 3);
        if(null != sDate)
            _os.write(sDate, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.startName = _is.readString(0, true);
        this.arriveName = _is.readString(1, true);
        this.startType = _is.read(startType, 2, true);
        this.arriveType = _is.read(arriveType, 3, true);
        this.sDate = _is.readString(4, false);
    }

}
