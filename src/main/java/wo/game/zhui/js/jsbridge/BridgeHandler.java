/*
 * Takes incoming string data and may answer through the supplied function.
 */
package wo.game.zhui.js.jsbridge;

public  interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
