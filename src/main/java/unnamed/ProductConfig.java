package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The product's build settings, read from the manifest's application meta-data: the product id
 * ({@code PRODUCT_ID}, the package name when absent) and whether web pages may ask for the location
 * (granted the location permission).
 */
public final class ProductConfig {

    private static final ProductConfig INSTANCE = new ProductConfig();

    public static ProductConfig getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        android.content.Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("PRODUCT_ID") != null) {
                return String.valueOf(meta.get("PRODUCT_ID"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName();
    }

    public boolean isLocationEnabled() {
        return AppContextHolder.getContext().checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
