/*
 * Plain serializable record of an id, a type code, a URL and three size ints, defaulting to 0 or
 * an empty string.
 */
package Protocol.CRGT;

import java.io.Serializable;

public final class TADNodeInfo implements Serializable
{
    public int iID = 0;
    public int eType = 0;
    public String sURL = "";
    public int iWidth = 0;
    public int iHeight = 0;
    public int iSize = 0;

    public TADNodeInfo newInit()
    {
        return new TADNodeInfo();
    }

}
