/*
 * Receives a payment's outcome: result data on success, error code on failure.
 */
package wo.game.zhui.listener.crgt.pay;

public interface PayResultListener {

    void paySucc(String data);

    void payFail(String errCode);
}
