// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.proxy, host runtime, not rebuilt): the factory the container asks for its AppFactory parts (a host registers one).
package com.alibaba.ariver.app.proxy;

public interface RVAppFactory {
}
