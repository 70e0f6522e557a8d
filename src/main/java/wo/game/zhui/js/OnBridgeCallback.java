/*
 * One-method callback interface that receives a single string of data.
 */
package wo.game.zhui.js;

public interface OnBridgeCallback {
    public void onCallBack(String data);
}
