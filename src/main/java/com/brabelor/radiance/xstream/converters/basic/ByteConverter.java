/*
 * Accepts the types Mirror.isByte reports and parses with Byte.valueOf, which throws
 * NumberFormatException outside -128 to 127, for example on "200".
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * byte与Byte转换器
 */
public class ByteConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isByte(type);
	}

	@Override
	public Object fromString(String str) {
		return Byte.valueOf(str);
	}
}
