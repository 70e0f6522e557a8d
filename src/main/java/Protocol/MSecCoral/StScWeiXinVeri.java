/*
 * Holds a single integer result code at tag 0. It is written unconditionally and read with a
 * required read, so a payload without it fails to decode.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StScWeiXinVeri extends JceStruct {
    public int retCode = 0;

    @Override
    public JceStruct newInit() {
        return new StScWeiXinVeri();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        ous.write(retCode, 0);
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.retCode = ins.read(retCode, 0, true);
    }
}
