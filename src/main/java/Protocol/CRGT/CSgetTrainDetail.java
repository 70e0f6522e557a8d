/*
 * JCE request struct for a train number, required at tag 0, and a date, optional at tag 1.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSgetTrainDetail extends JceStruct
{

    public String sTrainNumber;
    public String sDate;

    public CSgetTrainDetail()
    {
        sTrainNumber = "";
        sDate = "";
    }

public JceStruct newInit(){
				return new CSgetTrainDetail();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sTrainNumber, 0);
        // sDate is written only when it is non-null, and readFrom reads tag 1 as optional to
        // match.
        if(null != sDate)
            _os.write(sDate, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sTrainNumber = _is.readString(0, true);
        this.sDate = _is.readString(1, false);
    }

}
