// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.api.animation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.api.animation;

public class IScaleAnimation {
}
