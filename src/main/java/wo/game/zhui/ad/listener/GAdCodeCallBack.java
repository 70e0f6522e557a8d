/*
 * Contract for requesting an ad code id by ad type, answered through a GAdCodeReqListener.
 */
package wo.game.zhui.ad.listener;

import wo.game.zhui.ad.config.GAdTypeEnum;

public interface GAdCodeCallBack {

    void reqCodeId(GAdTypeEnum adType, GAdCodeReqListener reqListener);
}
