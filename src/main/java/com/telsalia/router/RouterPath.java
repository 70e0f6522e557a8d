package com.telsalia.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page or provider reachable through the router. The paths it answers to are listed in the
 * Roster$$* tables; an empty path means the table entry alone names it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterPath {
    String path() default "";
}
