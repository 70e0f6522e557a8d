// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui, host runtime, not rebuilt): the factory the container asks for its ViewFactory parts (a host registers one).
package com.alibaba.ariver.app.api.ui;

public interface RVViewFactory {
}
