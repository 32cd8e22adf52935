/*
 * Accepts the types Mirror.isInt reports; Integer.valueOf throws NumberFormatException on text
 * such as "1.5" or values beyond 2147483647.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * int与Integer转换器
 */
public class IntConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isInt(type);
	}

	@Override
	public Object fromString(String str) {
		return Integer.valueOf(str);
	}
}
