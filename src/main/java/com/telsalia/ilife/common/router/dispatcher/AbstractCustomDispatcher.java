/*
 * Base for dispatchers that claim legacy routes by module: check matches the subclass's module
 * name against the model's module segment.
 */
package com.telsalia.ilife.common.router.dispatcher;

import com.telsalia.ilife.common.router.model.RouterModel;

@Deprecated
public abstract class AbstractCustomDispatcher implements IRouterDispatcher {

    public abstract String getModuleName();

    @Override
    public boolean check(RouterModel model) {
        return model != null && getModuleName() != null && getModuleName().equals(model.getModule());
    }

}
