// Stand-in for the Ariver container core (host runtime, not rebuilt): marks nodes that bound an extension's life (App, Page).
package com.alibaba.ariver.kernel.api.node;

public interface Scope {
}
