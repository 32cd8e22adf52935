/*
 * Accepts the types Mirror.isString reports and returns the text unchanged, relying on the
 * inherited toString for writing.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * String转换器
 */
public class StringConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isString(type);
	}

	@Override
	public Object fromString(String str) {
		return str;
	}
}
