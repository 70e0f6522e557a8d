/*
 * Encodes one order as a required integer type at tag 0 plus an optional extra type, text content
 * and raw byte content. SCPushTrafficOrder carries a list of these records.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Order extends JceStruct {
    public int orderType = 0;

    public int orderTypeEx = 0;

    public String orderContent = "";

    public byte[] orderContentEx = null;

    @Override
    public JceStruct newInit() {
        return new Order();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        ous.write(orderType, 0);
        // An orderTypeEx of 0 is not written. The reader then falls back to the field's current
        // value, which is 0 on a fresh instance.
        if (0 != orderTypeEx) {
            ous.write(orderTypeEx, 1);
        }
        if (null != orderContent) {
            ous.write(orderContent, 2);
        }
        if (null != orderContentEx) {
            ous.write(orderContentEx, 3);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.orderType = ins.read(orderType, 0, true);
        this.orderTypeEx = ins.read(orderTypeEx, 1, false);
        this.orderContent = ins.readString(2, false);
        // Tag 3 is read as a byte array because the prototype is one. The result comes from the
        // stream, not from the prototype's contents.
        this.orderContentEx = ins.read(cache_orderContentEx, 3, false);
    }

    /**
     * The one-byte array only selects the byte-array read overload for tag 3.
     */
    static byte[] cache_orderContentEx;
    static {
        cache_orderContentEx = new byte[1];
        cache_orderContentEx[0] = 0;
    }
}
