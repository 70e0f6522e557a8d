// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.view.splash, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.view.splash;

public class SplashViewFactoryProxy {
}
