package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ads by position for the older ad views: requests go through {@link AdvertManager} and its
 * models are handed out as {@link AdInfo}. The models are kept by ad id so that image loading,
 * clicks and reports go back to AdvertManager with the model they came from.
 */
public class AdManager {

    /** Result of loading an ad image. */
    public interface Callback {
        void onResult(boolean success);
    }

    /** Result of loading a full-screen (splash) ad. */
    public interface LoadListener {
        void onLoadResult(boolean isLoaded);
    }

    private static final String TAG = "AdManager";

    private static volatile AdManager sInstance;

    private final Map<String, AdModel> mModels = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) {
                    sInstance = new AdManager();
                }
            }
        }
        return sInstance;
    }

    // ---- requests ----

    public void requestAd(int position, AdCallback callback) {
        request(position, null, callback);
    }

    public void requestAds(int position, AdCallback callback) {
        request(position, null, callback);
    }

    public void requestAds(int position, Map<String, String> ext, AdCallback callback) {
        request(position, ext, callback);
    }

    public void requestAdWithParams(int position, Map<String, String> params, AdCallback callback) {
        request(position, params, callback);
    }

    public void requestAdsWithParams(int position, Map<String, String> params, AdCallback callback) {
        request(position, params, callback);
    }

    private void request(final int position, Map<String, String> ext, final AdCallback callback) {
        AdvertManager.getInstance().requestAd(position, ext == null ? new HashMap<>() : ext,
                new AdvertManager.CallbackThird() {
                    @Override
                    public void onSuccess(ThirdInfoModel infoModel) {
                        // A third-party slot has no own ad to show in these views.
                        deliverFailure(callback, 0, "third party ad");
                    }

                    @Override
                    public void onSuccess(List<AdModel> adModels) {
                        final List<AdInfo> list = new ArrayList<>();
                        if (adModels != null) {
                            for (AdModel model : adModels) {
                                if (model != null) {
                                    list.add(toInfo(model));
                                }
                            }
                        }
                        if (callback != null) {
                            mMainHandler.post(() -> callback.onSuccess(list));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        deliverFailure(callback, code, msg);
                    }
                });
    }

    private void deliverFailure(final AdCallback callback, final int code, final String msg) {
        if (callback != null) {
            mMainHandler.post(() -> callback.fail(code, msg));
        }
    }

    private AdInfo toInfo(AdModel model) {
        AdInfo info = new AdInfo();
        info.adId = String.valueOf(model.mIid);
        info.imageUrl = model.mMediaUrl;
        info.jumpUrl = model.mActionURL;
        info.actionType = model.mAction;
        AdImage image = new AdImage();
        image.imageUrl = model.mMediaUrl;
        image.iWidth = model.iWidth;
        image.iHeight = model.iHeight;
        info.images = new ArrayList<>();
        info.images.add(image);
        if (model.eType == 3) {
            info.videoUrl = model.mMediaUrl;
        }
        synchronized (mModels) {
            mModels.put(info.adId, model);
        }
        return info;
    }

    private AdModel modelOf(String adId) {
        synchronized (mModels) {
            return adId == null ? null : mModels.get(adId);
        }
    }

    private static int idOf(String adId) {
        try {
            return adId == null ? 0 : Integer.parseInt(adId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- images ----

    public void loadImage(Context context, int position, AdInfo adInfo, ImageView imageView, final Callback callback) {
        AdModel model = adInfo == null ? null : modelOf(adInfo.adId);
        if (model != null) {
            AdvertManager.getInstance().loadImage(position, model, imageView, isSuccess -> {
                if (callback != null) {
                    callback.onResult(isSuccess);
                }
            });
            return;
        }
        String url = adInfo == null ? null : adInfo.getImageUrl();
        if (TextUtils.isEmpty(url) || imageView == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        AdvertManager.getInstance().loadImage(url, imageView, isSuccess -> {
            if (callback != null) {
                callback.onResult(isSuccess);
            }
        });
    }

    /** Loads the ad image; the callback tells whether the image came from the network address. */
    public void loadAdImage(Context context, int position, AdInfo adInfo, ImageView imageView, Callback callback) {
        loadImage(context, position, adInfo, imageView, callback);
    }

    public void loadAd(Context context, int position, AdInfo adInfo, ImageView imageView, final LoadListener listener) {
        loadImage(context, position, adInfo, imageView, success -> {
            if (listener != null) {
                listener.onLoadResult(success);
            }
        });
    }

    // ---- clicks ----

    public void onAdClick(Context context, AdInfo adInfo) {
        openAd(context, adInfo);
    }

    public void handleAdClick(Context context, AdInfo adInfo) {
        openAd(context, adInfo);
    }

    public void openAd(Context context, AdInfo adInfo) {
        if (context == null || adInfo == null) {
            return;
        }
        AdModel model = modelOf(adInfo.adId);
        if (model != null) {
            AdvertManager.getInstance().loadUrl(context, model);
        } else if (!TextUtils.isEmpty(adInfo.jumpUrl)) {
            AdvertManager.getInstance().loadUrl(context, adInfo.jumpUrl);
        }
    }

    // ---- reports ----

    public void reportExposure(int position, String adId, int[] indexes) {
        AdModel model = modelOf(adId);
        if (model != null) {
            AdvertManager.getInstance().reportShow(position, model, indexes == null ? new int[0] : indexes);
        } else {
            AdvertManager.getInstance().reportShow(position, idOf(adId), 0, indexes == null ? new int[0] : indexes);
        }
    }

    public void reportAdExposure(int position, String adId) {
        reportExposure(position, adId, new int[0]);
    }

    public void reportClick(int position, String adId, int index) {
        AdModel model = modelOf(adId);
        if (model != null) {
            AdvertManager.getInstance().reportClick(position, model, index);
        } else {
            AdvertManager.getInstance().reportClick(position, idOf(adId), 0, index);
        }
    }

    public void reportClickWithoutIndex(int position, String adId) {
        AdModel model = modelOf(adId);
        if (model != null) {
            AdvertManager.getInstance().reportClick(position, model);
        } else {
            AdvertManager.getInstance().reportClick(position, idOf(adId), 0);
        }
    }

    public void reportAdClick(int position, String adId) {
        reportClickWithoutIndex(position, adId);
    }

    public void reportClose(int position, String adId) {
        AdModel model = modelOf(adId);
        AdvertManager.getInstance().reportClose(position, idOf(adId), model == null ? 0 : model.adTypeId);
    }
}
