/*
 * Accepts the types Mirror.isFloat reports; Float.valueOf rounds to the nearest float, so "0.1"
 * does not read back as exactly 0.1.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * float与Float转换器
 */
public class FloatConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isFloat(type);
	}

	@Override
	public Object fromString(String str) {
		return Float.valueOf(str);
	}
}
