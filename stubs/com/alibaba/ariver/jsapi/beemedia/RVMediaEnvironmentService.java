// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.jsapi.beemedia, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.jsapi.beemedia;

public class RVMediaEnvironmentService {
    public android.os.Bundle getAudioEnvParams() {
        return null;
    }
}
