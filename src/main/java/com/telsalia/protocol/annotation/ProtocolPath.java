package com.telsalia.protocol.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a protocol processor. path is the link it handles ("action://host/name"), as listed in the
 * ProtocolCollectorImpl$$* tables.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProtocolPath {
    String path() default "";
}
