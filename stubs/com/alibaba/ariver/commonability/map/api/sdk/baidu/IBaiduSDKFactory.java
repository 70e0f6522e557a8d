// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.api.sdk.baidu, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.api.sdk.baidu;

import com.alibaba.ariver.commonability.map.sdk.api.IMapSDKFactory;

public interface IBaiduSDKFactory extends IMapSDKFactory {
}
