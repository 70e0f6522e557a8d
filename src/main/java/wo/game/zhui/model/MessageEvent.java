/*
 * Carries an integer event code, such as RESP_WX_SHARE or CANCEL_ORDER, with an object payload and
 * two optional strings.
 */
package wo.game.zhui.model;

public class MessageEvent {
    public final static int RESP_WX_SHARE = 0;
    public final static int CANCEL_ORDER = 1;

    public int code;
    public Object arg;
    public String arg1;
    public String arg2;

    public MessageEvent(int code, Object arg){
        this.code = code;
        this.arg = arg;
    }
}
