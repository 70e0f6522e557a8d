/*
 * Holds product, fee, phone, partner and prepay ids, count, timestamp, extra data, a random string
 * and a signature under tags 0 to 9. Tags 0 to 4 are written unconditionally and required when
 * reading, so a stream missing any of them fails to decode. Tags 5 to 9 are written only when
 * non-default and are optional on read.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StCsWeiXinVeri extends JceStruct {
    public int productId = 0;

    /**
     * totalFee is a float, so it is written as a float tag and read back through the float
     * overload, selected by passing the float field as the fallback.
     */
    public float totalFee = 0.0F;

    public String phoneNum = "";

    public String partnerId = "";

    public String prepayId = "";

    public int buyCount = 0;

    /**
     * 时间戳
     */
    public long timeStamp = 0L;

    public String extraData = "";

    /**
     * 随机字符串
     */
    public String randomStr = "";

    /**
     * 签名
     */
    public String partnerSign = "";

    @Override
    public JceStruct newInit() {
        return new StCsWeiXinVeri();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        ous.write(productId, 0);
        ous.write(totalFee, 1);
        ous.write(phoneNum, 2);
        ous.write(partnerId, 3);
        ous.write(prepayId, 4);
        if (0 != buyCount) {
            ous.write(buyCount, 5);
        }
        // A timeStamp of 0 counts as unset and is not written. Reading then keeps the current
        // field value.
        if (0 != timeStamp) {
            ous.write(timeStamp, 6);
        }
        if (null != extraData) {
            ous.write(extraData, 7);
        }
        if (null != randomStr) {
            ous.write(randomStr, 8);
        }
        if (null != partnerSign) {
            ous.write(partnerSign, 9);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.productId = ins.read(productId, 0, true);
        this.totalFee = ins.read(totalFee, 1, true);
        // Tags 2 to 4 are required strings. readString takes no fallback value, unlike the numeric
        // reads.
        this.phoneNum = ins.readString(2, true);
        this.partnerId = ins.readString(3, true);
        this.prepayId = ins.readString(4, true);
        this.buyCount = ins.read(buyCount, 5, false);
        this.timeStamp = ins.read(timeStamp, 6, false);
        this.extraData = ins.readString(7, false);
        this.randomStr = ins.readString(8, false);
        this.partnerSign = ins.readString(9, false);
    }
}
