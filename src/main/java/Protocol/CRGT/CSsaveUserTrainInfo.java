/*
 * JCE request struct that saves a user's train entry: the account, date, start and arrival names
 * and train number as required strings at tags 0 to 4, followed by two optional ints, a push flag
 * at tag 5 and a ticket source at tag 6.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSsaveUserTrainInfo extends JceStruct
{

    public String sAccount;      //我是谁
    public String sDate;         //坐车日期
    public String sStartName;    //出发城市
    public String sArriveName;   //到达城市
    public String sTrainNumber;  //车次(G888...)
    public int iPushFlag;         //一键抢票，添加车次，不提醒.默认值为 0，提醒为1,抢票结束也需要更新
    public int ticketSource;

    public CSsaveUserTrainInfo()
    {
        sAccount = "";
        sDate = "";
        sStartName = "";
        sArriveName = "";
        sTrainNumber = "";
        iPushFlag = 0;
        ticketSource = 0;
    }

public JceStruct newInit(){
				return new CSsaveUserTrainInfo();
			}

public void writeTo(JceOutputStream _os) {
        _os.write(sAccount, 0);
        _os.write(sDate, 1);
        _os.write(sStartName, 2);
        _os.write(sArriveName, 3);
        _os.write(sTrainNumber, 4);
        // Ints equal to 0 are omitted; readFrom passes the current value as the fallback, so on a
        // fresh instance a missing tag 5 or 6 reads back as 0.
        if(0 != iPushFlag)
            _os.write(iPushFlag, 5);
    if (ticketSource != 0) {
        _os.write(ticketSource, 6);
    }
    }

    public void readFrom(JceInputStream _is)
    {
        this.sAccount = _is.readString(0, true);
        this.sDate = _is.readString(1, true);
        this.sStartName = _is.readString(2, true);
        this.sArriveName = _is.readString(3, true);
        this.sTrainNumber = _is.readString(4, true);
        this.iPushFlag = _is.read(iPushFlag, 5, false);
    this.ticketSource = _is.read(ticketSource, 6, false);
    }

}
