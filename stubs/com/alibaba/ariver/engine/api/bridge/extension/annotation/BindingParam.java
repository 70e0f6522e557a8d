// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.extension.annotation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Retention(RetentionPolicy.RUNTIME)
public @interface BindingParam {
}
