// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map;

import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.commonability.core.ProxyReference;
import com.alibaba.ariver.commonability.map.api.log.RVMapSpmTracker;
import com.alibaba.ariver.commonability.map.api.sdk.baidu.IBaiduSDKFactory;
import com.alibaba.ariver.commonability.map.api.sdk.google.IGoogleSDKFactory;
import com.alibaba.ariver.commonability.map.api.sdk.web.IWebMapSDKFactory;
import com.alibaba.ariver.commonability.map.sdk.api.IMapSDKFactory;
import com.alibaba.ariver.kernel.common.service.RVConfigService;

/** The services the map SDK layer looks up through RVProxy, cached softly. */
public enum MapSDKProxyPool {
    INSTANCE;

    public final ProxyReference<IMapSDKFactory> aMap3DSDKFactory = new ProxyReference<>(IMapSDKFactory.class);
    public final ProxyReference<IMapSDKFactory> aMap2DSDKFactory = new ProxyReference<>(IMapSDKFactory.class);
    public final ProxyReference<IGoogleSDKFactory> googleSDKFactory = new ProxyReference<>(IGoogleSDKFactory.class);
    public final ProxyReference<IBaiduSDKFactory> baiduSDKFactory = new ProxyReference<>(IBaiduSDKFactory.class);
    public final ProxyReference<IWebMapSDKFactory> webMapSDKFactory = new ProxyReference<>(IWebMapSDKFactory.class);
    public final ProxyReference<AppManager> appManager = new ProxyReference<>(AppManager.class);
    public final ProxyReference<RVConfigService> configService = new ProxyReference<>(RVConfigService.class);
    public final ProxyReference<RVMapSpmTracker> mapSpmTracker = new ProxyReference<>(RVMapSpmTracker.class);
    public final ProxyReference<RVMonitor> monitor = new ProxyReference<>(RVMonitor.class);
}
