/*
 * Contract for legacy route handlers: check decides whether a model is handled, and dispatch
 * performs it and reports success.
 */
package com.telsalia.ilife.common.router.dispatcher;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.router.model.RouterModel;

@Deprecated
public interface IRouterDispatcher {

    boolean check(RouterModel routerModel);

    boolean dispatch(IContextDelegate contextDelegate, RouterModel routerModel);
}
