// Stand-in for the Ariver container core (host runtime, not rebuilt): the executor an action runs on.
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ThreadType {
    ExecutorType value();
}
