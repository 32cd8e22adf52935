/*
 * Accepts the types Mirror.isDouble reports; Double.valueOf also accepts forms such as "NaN",
 * "1e3" and "2d".
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * double与Double转换器
 */
public class DoubleConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isDouble(type);
	}

	@Override
	public Object fromString(String str) {
		return Double.valueOf(str);
	}
}
