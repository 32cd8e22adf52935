/*
 * Accepts the types Mirror.isShort reports; Short.valueOf throws NumberFormatException outside
 * -32768 to 32767, such as on "40000".
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * short与Short转换器
 */
public class ShortConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isShort(type);
	}

	@Override
	public Object fromString(String str) {
		return Short.valueOf(str);
	}
}
