package wo.game.zhui.model;

import java.io.Serializable;

/**
 * An order the host asks the game to cancel: user id and order id.
 */
public class OrderInfo implements Serializable {
    public String uid;
    public String orderId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
