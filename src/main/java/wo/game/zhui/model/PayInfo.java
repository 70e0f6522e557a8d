package wo.game.zhui.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The pay result handed back to the game page: status code and order id.
 */
public class PayInfo implements Serializable {
    public int code;
    public String orderId;

    /**
     * Fills this object and returns it as JSON, e.g. {"code":0,"orderId":"42"}.
     */
    public String toJson(int code, String orderId) {
        this.code = code;
        this.orderId = orderId;
        return new Gson().toJson(this);
    }
}
