package com.telsalia.router.autofillparam;

/**
 * A router service that fills params on request. It reads the method name of the postcard, puts
 * what it knows into the postcard's result builder and then calls setResult, at once or later.
 */
public interface IParamProvider {

    void provideParam(MethodPostcard postcard);
}
