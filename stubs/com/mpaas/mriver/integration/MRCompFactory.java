// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration, host runtime, not rebuilt): Mriver's factory of app, page and view parts (the core makes them itself here).
package com.mpaas.mriver.integration;

import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.app.proxy.RVPageFactory;

public class MRCompFactory implements RVAppFactory, RVPageFactory, RVViewFactory {
}
