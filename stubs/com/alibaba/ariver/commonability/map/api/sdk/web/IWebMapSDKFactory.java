// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.api.sdk.web, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.api.sdk.web;

import com.alibaba.ariver.commonability.map.sdk.api.IMapSDKFactory;

public interface IWebMapSDKFactory extends IMapSDKFactory {
}
