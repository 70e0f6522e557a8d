// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.splash, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.splash;

/** Host hook that supplies a custom loading (splash) view; returning null selects the built-in one. */
public interface SplashViewFactoryProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    ISplashView createSplashView(android.content.Context context);
}
