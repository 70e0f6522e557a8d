/*
 * Defines a request record made of an integer type, an imsi string, a card index and two nested
 * records, CSTxCooperStruct at tag 3 and StCsWeiXinVeri at tag 4. writeTo and readFrom must use
 * the same tag numbers. Only tag 0 is required when decoding, so a stream holding just getType
 * still decodes.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSHandGetData extends JceStruct {
    public int getType = 0;

    public String imsi = "";

    public int iCardIndex = 0;

    public CSTxCooperStruct txCoop = null;

    public StCsWeiXinVeri varifyInfo = null;

    @Override
    public JceStruct newInit() {
        return new CSHandGetData();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        // Tag 0 is always written. The other tags are skipped when they hold their default. For
        // example, an iCardIndex of 0 is left out and reads back through the fallback as 0 on a
        // fresh instance.
        ous.write(getType, 0);
        if (null != imsi) {
            ous.write(imsi, 1);
        }
        if (0 != iCardIndex) {
            ous.write(iCardIndex, 2);
        }
        if (null != txCoop) {
            ous.write(txCoop, 3);
        }
        if (null != varifyInfo) {
            ous.write(varifyInfo, 4);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.getType = ins.read(getType, 0, true);
        this.imsi = ins.readString(1, false);
        this.iCardIndex = ins.read(iCardIndex, 2, false);
        // The stream decodes tag 3 into a new instance made by the prototype's newInit, so the
        // shared cache object is not filled.
        this.txCoop = ((CSTxCooperStruct) ins.read(cache_txCoop, 3, false));
        this.varifyInfo = ((StCsWeiXinVeri) ins.read(cache_varifyInfo, 4, false));
    }

    /**
     * These static objects only tell the stream which struct type to build for tags 3 and 4.
     */
    static CSTxCooperStruct cache_txCoop = new CSTxCooperStruct();

    static StCsWeiXinVeri cache_varifyInfo = new StCsWeiXinVeri();
}
