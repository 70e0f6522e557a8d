/*
 * Receives one string, used as a handler's reply or send's response.
 */
package wo.game.zhui.js.jsbridge;

public interface CallBackFunction {
	public void onCallBack(String data);
}
