/*
 * Runtime-retained type annotation whose name element has no default, so every use must supply a
 * string.
 */
package com.brabelor.radiance.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
