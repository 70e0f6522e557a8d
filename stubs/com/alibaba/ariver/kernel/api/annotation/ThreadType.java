// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.annotation, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.api.annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Retention(RetentionPolicy.RUNTIME)
public @interface ThreadType {
}
