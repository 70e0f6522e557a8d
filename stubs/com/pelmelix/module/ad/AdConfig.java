// Stand-in for the pelmelix (TMS) SDK ad module (not served here): ad request
package com.pelmelix.module.ad;

import android.os.Bundle;

/** Where ads are wanted (position id) and how (extra keys of AD_KEY). */
public class AdConfig {
    public enum AD_KEY { AD_NUM, AD_CHANNEL_NO }

    public final int mPositionId;
    public final Bundle mExtra;

    public AdConfig(int positionId, Bundle extra) {
        mPositionId = positionId;
        mExtra = extra == null ? new Bundle() : extra;
    }
}
