/*
 * Carries a required integer update reason at tag 0 and two optional vid strings at tags 1 and 2,
 * which are skipped on write when null.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSUpdateVid extends JceStruct {
    public int updatereason = 0;

    public String myVid = "";

    public String commonVid = "";

    @Override
    public JceStruct newInit() {
        return new CSUpdateVid();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        ous.write(updatereason, 0);
        if (null != myVid) {
            ous.write(myVid, 1);
        }
        if (null != commonVid) {
            ous.write(commonVid, 2);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        // updatereason is the only required tag, so a stream missing it fails to decode.
        this.updatereason = ins.read(updatereason, 0, true);
        this.myVid = ins.readString(1, false);
        this.commonVid = ins.readString(2, false);
    }
}
