/*
 * JCE request struct for paging through a user's saved train entries: an account, an offset and
 * limit, type and sort flags, and a need12306 flag at tags 0 to 5.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSsearchUserTrainInfo extends JceStruct
{

    public String sAccount;      //我是谁
    public int offset;          //偏移量
    public int limit;           //取多少个
    public int iType;           //0 包括已过期的,1 不包括已过期的
    public int iSort;           //0 按照车次升序排,1 按照出发时间升序排
    public int need12306;       //是否要去12306进行查票操作，有一键抢票的定阅需要1, 其他默认0

    public CSsearchUserTrainInfo()
    {
        sAccount = "";
        offset = 0;
        limit = 0;
        iType = 0;
        iSort = 0;
        need12306=0;
    }


public JceStruct newInit(){
				return new CSsearchUserTrainInfo();
			}

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sAccount, 0);
        _os.write(offset, 1);
        _os.write(limit, 2);
        _os.write(iType, 3);
        _os.write(iSort, 4);
        // All six tags are written, but readFrom requires only tags 0 to 4; tag 5 is optional and
        // falls back to the current need12306.
        _os.write(need12306, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sAccount = _is.readString(0, true);
        this.offset = _is.read(offset, 1, true);
        this.limit = _is.read(limit, 2, true);
        this.iType = _is.read(iType, 3, true);
        this.iSort = _is.read(iSort, 4, true);
        this.need12306 = _is.read(need12306, 5, false);
    }

}
