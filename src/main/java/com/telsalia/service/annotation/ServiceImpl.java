package com.telsalia.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: service impl注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    /**
     * 如果设置为true将以单例的模式生成对象.
     * 反之,将以多例的模式生成对象.
     */
    boolean singleton() default false;
}
