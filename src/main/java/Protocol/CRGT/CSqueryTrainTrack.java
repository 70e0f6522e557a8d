/*
 * JCE request struct with a single train number string at tag 0, always written and required on
 * read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryTrainTrack extends JceStruct
{

    public String trainNumber;

    public CSqueryTrainTrack()
    {
        // It starts empty because writeTo passes it on with no null check.
        trainNumber = "";
    }

public JceStruct newInit(){
				return new CSqueryTrainTrack();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(trainNumber, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.trainNumber = _is.readString(0, true);
    }

}
