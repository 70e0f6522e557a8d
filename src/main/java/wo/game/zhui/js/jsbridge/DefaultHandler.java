/*
 * Ignores incoming data and answers any non-null callback with one fixed string.
 */
package wo.game.zhui.js.jsbridge;

public class DefaultHandler implements BridgeHandler{

	public String TAG = "DefaultHandler";
	@Override
	public void handler(String data, CallBackFunction function) {
		if(function != null) {
			function.onCallBack("DefaultHandler response data");
		}
	}

}
