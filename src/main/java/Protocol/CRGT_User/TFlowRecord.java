/*
 * One flow entry inside SCGetUserFlowList's record list. It holds a type, a description, two time
 * fields and two amounts under tags 1 to 6, written in that order and all required on read.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 用户流量信息。
 */
public final class TFlowRecord extends JceStruct
{

    public TFlowRecord()
    {
        type = 0;
        description = "";
        iTimeStamp = 0;
        iExpireTime = 0;
        iValue = 0;
        iUsed = 0;
    }

    public int type = 0;
    public String description = "";
    public int iTimeStamp = 0;
    public int iExpireTime = 0;
    public int iValue = 0;
    public int iUsed = 0;

    public JceStruct newInit()
    {
        return new TFlowRecord();
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(type, 1);
        _os.write(description, 2);
        _os.write(iTimeStamp, 3);
        _os.write(iExpireTime, 4);
        _os.write(iValue, 5);
        _os.write(iUsed, 6);
    }

    /**
     * Tags must stay in step with writeTo. Renumbering either side breaks decoding of every list
     * element, since SCGetUserFlowList decodes each entry through this method.
     */
    public void readFrom(JceInputStream _is)
    {
        type = _is.read(type, 1, true);
        description = _is.readString(2, true);
        iTimeStamp = _is.read(iTimeStamp, 3, true);
        iExpireTime = _is.read(iExpireTime, 4, true);
        iValue = _is.read(iValue, 5, true);
        iUsed = _is.read(iUsed, 6, true);
    }
}
