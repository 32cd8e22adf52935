/*
 * Accepts the types Mirror.isLong reports; Long.valueOf throws NumberFormatException on decimals
 * or values beyond 9223372036854775807.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * long与Long转换器
 */
public class LongConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isLong(type);
	}

	@Override
	public Object fromString(String str) {
		return Long.valueOf(str);
	}
}
