/*
 * Holds phoneNum, code and phoneType under tags 0 to 2, and is nested at tag 3 of CSHandGetData.
 * Every tag is optional on read.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSTxCooperStruct extends JceStruct {
    public String phoneNum = "";

    public String code = "";

    public int phoneType = 0;

    @Override
    public JceStruct newInit() {
        return new CSTxCooperStruct();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        if (null != phoneNum) {
            ous.write(phoneNum, 0);
        }
        if (null != code) {
            ous.write(code, 1);
        }
        // phoneType is written even when it is 0, yet readFrom treats tag 2 as optional. A stream
        // without that tag still decodes, and the field keeps the value it held before.
        ous.write(phoneType, 2);
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.phoneNum = ins.readString(0, false);
        this.code = ins.readString(1, false);
        this.phoneType = ins.read(phoneType, 2, false);
    }
}
