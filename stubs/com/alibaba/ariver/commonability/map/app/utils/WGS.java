// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.app.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.app.utils;

public class WGS {
}
