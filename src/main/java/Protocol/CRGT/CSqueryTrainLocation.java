/*
 * JCE request struct holding one train number at tag 0, written without a null check and read as
 * required.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSqueryTrainLocation extends JceStruct
{

    public String trainNumber;

    public CSqueryTrainLocation()
    {
        // The empty default keeps a fresh instance writable.
        trainNumber = "";
    }

public JceStruct newInit(){
				return new CSqueryTrainLocation();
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
