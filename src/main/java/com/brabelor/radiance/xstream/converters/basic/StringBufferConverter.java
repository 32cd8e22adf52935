/*
 * Matches only StringBuffer itself, and reads the text back into a new StringBuffer holding the
 * same characters.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * StringBuffer转换器
 */
public class StringBufferConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == StringBuffer.class;
	}

	@Override
	public Object fromString(String str) {
		return new StringBuffer(str);
	}
}
