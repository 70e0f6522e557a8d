/*
 * Runtime-visible annotation naming the JSON key under which reflective serialization, such as
 * ReportPayload.buildPayload, writes an annotated field.
 */
package cn.zenbedex.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonKey {
    String key();
}
