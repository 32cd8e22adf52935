/*
 * Direction of a call parameter; YssQueryRunner registers OUT and INOUT as outputs.
 */
package com.brabelor.radiance.dbutils;

public enum ParameterMode {
	IN, OUT, INOUT;
}
