package com.telsalia.android.ad.third.beizi.fission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telsalia.ilife.AppHost;
import com.zm.fissionsdk.LoadManagerProvider;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * The Fission adapters the AMPS mediation loads by class name: each starts the Fission SDK and asks
 * it for its slot; the SDK has no ad, so the mediation hears the no-fill and nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionAdaptersTest {

    /** Records what the mediation hears from an adapter. */
    static class Heard implements AMPSSplashAdAdapterListener<Object>, AMPSInterstitialAdAdapterListener<Object>,
            AMPSNativeAdAdapterListener<Object> {
        final List<String> events = new ArrayList<>();

        @Override public void onAdLoaded(Object adapter) { events.add("loaded"); }
        @Override public void onAdFailed(String code, String message) { events.add("failed " + code); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdShowFailed(String code, String message) { events.add("showFailed " + code); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdDismiss() { events.add("dismiss"); }
        @Override public void onSkippedAd() { events.add("skipped"); }
        @Override public void onRenderSuccess() { events.add("rendered"); }
        @Override public void onRenderFail(AMPSError error) { events.add("renderFailed"); }
    }

    static AMPSAdapterModel slot(String id) {
        return new AMPSAdapterModel(id, false, new AMPSInitAdapterConfig("fission-app", "fission-key"));
    }

    @Test
    public void eachAdapterReportsNoFillAndShowsNothing() throws Exception {
        Activity app = AppHost.consented();
        Heard splash = new Heard();
        Heard interstitial = new Heard();
        Heard nativeAd = new Heard();
        FissionSplashAdapter splashAdapter = new FissionSplashAdapter();
        FissionInterstitialAdapter interstitialAdapter = new FissionInterstitialAdapter();
        FissionNativeAdapter nativeAdapter = new FissionNativeAdapter();

        splashAdapter.loadNetworkAd(app, slot("fs_splash_1"), splash);
        interstitialAdapter.loadNetworkAd(app, slot("fs_inter_1"), interstitial);
        nativeAdapter.loadNetworkAd(app, slot("fs_native_1"), nativeAd);
        AppHost.idle(500);

        // 2003: the SDK's "no fill" for a valid slot once it is initialised
        assertEquals(List.of("failed 2003"), splash.events);
        assertEquals(List.of("failed 2003"), interstitial.events);
        assertEquals(List.of("failed 2003"), nativeAd.events);
        assertFalse(splashAdapter.isValid());
        assertFalse(interstitialAdapter.isValid());
        assertFalse(nativeAdapter.isValid());
        assertTrue(nativeAdapter.getNativeListInfo().isEmpty());
        FrameLayout container = new FrameLayout(app);
        nativeAdapter.showAd(container);
        assertEquals(0, container.getChildCount());
    }

    /** A Fission SDK that has one native ad, priced 150. */
    @Implements(LoadManagerProvider.class)
    public static class ShadowPricedNative {
        @Implementation
        public static IFissionLoadManager get() {
            IFissionNative ad = (IFissionNative) Proxy.newProxyInstance(IFissionNative.class.getClassLoader(),
                    new Class<?>[] {IFissionNative.class}, (proxy, method, args) -> method.getName().equals("getECpm") ? 150 : null);
            return (IFissionLoadManager) Proxy.newProxyInstance(IFissionLoadManager.class.getClassLoader(),
                    new Class<?>[] {IFissionLoadManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("loadNative")) {
                            ((IFissionLoadManager.NativeLoadListener) args[1]).onLoad(new ArrayList<>(List.of(ad)));
                        }
                        return null;
                    });
        }
    }

    @Test
    @Config(instrumentedPackages = "com.zm.fissionsdk", shadows = ShadowPricedNative.class)
    public void nativeBidWithAPriceIsWonAtThatPrice() throws Exception {
        Activity app = AppHost.consented();
        List<String> bids = new ArrayList<>();
        new FissionNativeAdapter().startBid(app, new AMPSAdapterModel("fs_native_1", true,
                new AMPSInitAdapterConfig("fission-app", "fission-key")), new AMPSAdBiddingListener() {
            @Override public void onBiddingSuccess(int ecpm) { bids.add("won " + ecpm); }
            @Override public void onBiddingFail(String code, String message) { bids.add("failed " + code); }
        });
        AppHost.idle(500);

        assertEquals(List.of("won 150"), bids);
    }
}
