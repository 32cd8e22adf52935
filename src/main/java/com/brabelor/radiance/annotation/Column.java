/*
 * Runtime-retained field annotation carrying an optional column string that can be read through
 * reflection.
 */
package com.brabelor.radiance.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String column() default "";
}
