/*
 * One service entry with a type label, a numeric type value and a link, stored as a JCE struct
 * whose three tags, 0 to 2, are all written every time and all required on read.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrainServiceNode
        extends JceStruct
{

    public TrainServiceNode()
    {
        type = "";
        typeValue = 0;
        // url starts empty so an entry built without a link still writes tag 2.
        url = "";
    }

    public JceStruct newInit()
    {
        return new TrainServiceNode();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(typeValue, 1);
        jceoutputstream.write(url, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        type = jceinputstream.readString(0, true);
        typeValue = jceinputstream.read(typeValue, 1, true);
        url = jceinputstream.readString(2, true);
    }

    public String type;
    public int typeValue;
    public String url;
}
