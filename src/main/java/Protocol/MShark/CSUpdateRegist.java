/*
 * Wraps a full CSRegist at tag 0 together with an old guid string at tag 1, both required on read,
 * and an optional sdGuid at tag 2.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSUpdateRegist extends JceStruct {
    public CSRegist reqRegist = null;

    public String oldGuid = "";

    public String sdGuid = "";

    @Override
    public JceStruct newInit() {
        return new CSUpdateRegist();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        // Tags 0 and 1 are written without null checks, matching the required reads in readFrom.
        ous.write(reqRegist, 0);
        ous.write(oldGuid, 1);
        if (null != sdGuid) {
            ous.write(sdGuid, 2);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.reqRegist = ((CSRegist) ins.read(cache_reqRegist, 0, true));
        this.oldGuid = ins.readString(1, true);
        this.sdGuid = ins.readString(2, false);
    }

    /**
     * This prototype tells the stream to decode tag 0 as a CSRegist. Decoding builds a new
     * instance through newInit.
     */
    static CSRegist cache_reqRegist = new CSRegist();
}
