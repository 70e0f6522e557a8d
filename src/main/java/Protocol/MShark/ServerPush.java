/*
 * Same layout as ClientPush: an optional long pushId at tag 0, left out when 0 and read back with
 * the field's current value as the fallback.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerPush extends JceStruct {
    public long pushId = 0L;

    @Override
    public JceStruct newInit() {
        return new ServerPush();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        if (0L != pushId) {
            ous.write(pushId, 0);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.pushId = ins.read(pushId, 0, false);
    }
}
