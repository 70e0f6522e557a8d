/*
 * Floating view contract: register a listener and expose its layout parameters.
 */
package com.telsalia.ilife.push.localNotification;

public interface IFloatView {

    /**
     * 监听
     */
    void setFloatViewListener(FloatViewListener listener);

    FloatViewParams getParams();
}
