package unnamed;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.LinkedList;

/**
 * Hands out native unified (GDT) ads for the video pause slot. Ads that the native SDK delivers
 * are offered with {@link #offer}; a caller that asks while none is ready waits for the next one.
 */
public class NuAdLoader {

    public interface Callback {
        void onAdDataReceived(NativeUnifiedADData adData);
    }

    public static final NuAdLoader instance = new NuAdLoader();

    private final LinkedList<NativeUnifiedADData> mReady = new LinkedList<>();
    private final LinkedList<Callback> mWaiting = new LinkedList<>();

    public void loadNuAd(Context context, Callback callback) {
        if (callback == null) {
            return;
        }
        NativeUnifiedADData ad;
        synchronized (this) {
            ad = mReady.poll();
            if (ad == null) {
                mWaiting.add(callback);
                return;
            }
        }
        callback.onAdDataReceived(ad);
    }

    /** Gives a loaded native ad to the oldest waiting caller, or keeps it for the next one. */
    public void offer(NativeUnifiedADData adData) {
        if (adData == null) {
            return;
        }
        Callback callback;
        synchronized (this) {
            callback = mWaiting.poll();
            if (callback == null) {
                mReady.add(adData);
                return;
            }
        }
        callback.onAdDataReceived(adData);
    }
}
