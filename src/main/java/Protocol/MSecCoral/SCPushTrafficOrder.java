/*
 * Carries a required list of Order records at tag 0, followed by an optional imsi and card index.
 * readFrom decodes these in the same tag order that writeTo uses.
 */
package Protocol.MSecCoral;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCPushTrafficOrder extends JceStruct {
    public ArrayList<Order> vecOrder = null;

    public String imsi = "";

    public int iCardIndex = 0;

    @Override
    public JceStruct newInit() {
        return new SCPushTrafficOrder();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        // Tag 0 is written with no null check, which matches the required read in readFrom.
        ous.write(vecOrder, 0);
        if (null != imsi) {
            ous.write(imsi, 1);
        }
        if (0 != iCardIndex) {
            ous.write(iCardIndex, 2);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        this.vecOrder = ins.read(cache_vecOrder, 0, true);
        this.imsi = ins.readString(1, false);
        this.iCardIndex = ins.read(iCardIndex, 2, false);
    }

    /**
     * The list holds one Order so the stream can take the element type for tag 0 from its first
     * entry. With an empty list, the element type would be unknown.
     */
    static ArrayList<Order> cache_vecOrder;
    static {
        cache_vecOrder = new ArrayList<Order>();
        Order localOrder = new Order();
        cache_vecOrder.add(localOrder);
    }
}
