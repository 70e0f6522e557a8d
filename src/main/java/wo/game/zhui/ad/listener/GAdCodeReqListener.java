/*
 * Receives the code id resolved for a given ad type.
 */
package wo.game.zhui.ad.listener;

import wo.game.zhui.ad.config.GAdTypeEnum;

public interface GAdCodeReqListener {

    void onAdCode(GAdTypeEnum adType, String codeId);
}
