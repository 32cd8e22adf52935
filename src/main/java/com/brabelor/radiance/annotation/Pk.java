/*
 * Runtime-retained field marker with no elements; only its presence on a field can be checked
 * through reflection.
 */
package com.brabelor.radiance.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Pk {
}
