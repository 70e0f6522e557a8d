// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.impl.google.animation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.impl.google.animation;

public class AnimationSet {
    public AnimationSet(boolean p0) {
    }
    public AnimationSet() {
    }
}
