/*
 * Identifies a user's train trip by date string and train number, with optional start and arrival
 * station names, as a JCE struct with tags 0 to 3. Tags 0 and 1 are required on read, and tags 2
 * and 3 are optional.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TUserTrainBaseInfo
        extends JceStruct
{

    public TUserTrainBaseInfo()
    {
        sDate = "";
        sTrainNumber = "";
        sStartName = "";
        sArriveName = "";
    }

    public JceStruct newInit()
    {
        return new TUserTrainBaseInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sDate, 0);
        jceoutputstream.write(sTrainNumber, 1);
        // Station names are null after readFrom when their tags were absent, so they are checked
        // here before writing.
        if(sStartName != null)
            jceoutputstream.write(sStartName, 2);
        if(sArriveName != null)
            jceoutputstream.write(sArriveName, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sDate = jceinputstream.readString(0, true);
        sTrainNumber = jceinputstream.readString(1, true);
        sStartName = jceinputstream.readString(2, false);
        sArriveName = jceinputstream.readString(3, false);
    }

    public String sDate;
    public String sTrainNumber;
    public String sStartName;
    public String sArriveName;
}
