/*
 * Looks up an ad value by id in AdConfig, replacing any result StringUtils2.isEmpty flags with an
 * empty string.
 */
package wo.game.zhui.ads.value;

import wo.game.zhui.ad.config.AdConfig;
import wo.game.zhui.util.StringUtils2;

public class AdValueProvider {

    public static String getAdValue(String adId) {
        String result=AdConfig.getAdValue(adId);
        if (StringUtils2.isEmpty(result)) {
            result ="";
        }
        return result;

    }

}
