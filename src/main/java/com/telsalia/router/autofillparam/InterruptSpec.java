package com.telsalia.router.autofillparam;

import com.telsalia.router.ParamBuilder;

import java.util.List;

/**
 * Tells ParamAutoFillInterceptor which routes ask for params to be filled, by which providers, and
 * where to go once they are.
 */
public interface InterruptSpec {

    boolean shouldInterrupt(String componentName, ParamBuilder param);

    /**
     * @return provider links such as "crgt://host/trip/data/location": a provider path followed by
     * the method name as the last segment
     */
    List<String> getProviders(String componentName, ParamBuilder param);

    /**
     * @return the route to open with the filled params
     */
    String getTarget(String componentName, ParamBuilder param);

    /**
     * @return the param keys that only steer the fill and are not passed on
     */
    List<String> getSpecKeys();
}
