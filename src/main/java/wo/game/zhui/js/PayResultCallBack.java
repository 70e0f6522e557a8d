package wo.game.zhui.js;

/**
 * Both outcomes carry the order id of the payment being reported.
 */
public interface PayResultCallBack {
    //支付成功回调  传给h5当前订单id
    public void paySucc(String orderId);
    //支付失败回调 传给h5当前订单id
    public void payFail(String orderId);
}
