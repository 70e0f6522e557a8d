// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.animation;

public class ScaleAnimationImpl {
    public ScaleAnimationImpl(float p0, float p1, float p2, float p3) {
    }
    public ScaleAnimationImpl() {
    }
}
