/*
 * Sends string data to the page, optionally with a response callback.
 */
package wo.game.zhui.js.jsbridge;

public interface WebViewJavascriptBridge {

	public void send(String data);

	public void send(String data, CallBackFunction responseCallback);
}
