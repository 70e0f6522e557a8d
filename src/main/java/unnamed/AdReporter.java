package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.android.ad.AdvertManager;

/**
 * Reports a banner's exposure, click and dismissal to the ad service ({@link AdManager}) and opens
 * what a clicked banner links to.
 */
public final class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportExposure(int position, int adId, int[] indexes) {
        AdManager.getInstance().reportExposure(position, String.valueOf(adId), indexes);
    }

    public void reportClick(int position, int adId, int index) {
        AdManager.getInstance().reportClick(position, String.valueOf(adId), index);
    }

    public void openBanner(Context context, BannerItem item) {
        if (context != null && item != null && !TextUtils.isEmpty(item.getActionUrl())) {
            AdvertManager.getInstance().loadUrl(context, item.getActionUrl());
        }
    }

    /** The user closed the scene's banners without choosing one. */
    public void dismissBanner(int position) {
        AdvertManager.getInstance().reportClose(position, 0, 0);
    }
}
