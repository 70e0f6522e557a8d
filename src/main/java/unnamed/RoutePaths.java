package unnamed;

import com.telsalia.ilife.common.constant.UrlStatic;

/**
 * Pages opened from share dialogs.
 */
public final class RoutePaths {
    /** The user's coupon page (H5). */
    public static final String COUPON_PAGE = UrlStatic.URL_DISCOUNT_COUPON;

    private RoutePaths() {
    }
}
