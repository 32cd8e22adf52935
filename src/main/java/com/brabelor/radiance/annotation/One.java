/*
 * Runtime-retained field annotation whose required target element holds a Class reference,
 * readable through reflection.
 */
package com.brabelor.radiance.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface One {
	Class<?> target();
}
