/*
 * Runtime-retained annotation allowed on both fields and types, carrying an optional name string
 * readable through reflection.
 */
package com.brabelor.radiance.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD,ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Serializer {
	String name() default "";
}
