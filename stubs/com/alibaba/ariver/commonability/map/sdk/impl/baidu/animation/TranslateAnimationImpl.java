// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation;

public class TranslateAnimationImpl {
    public TranslateAnimationImpl(com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng p0) {
    }
    public TranslateAnimationImpl() {
    }
}
