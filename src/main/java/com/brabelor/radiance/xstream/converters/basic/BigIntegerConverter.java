/*
 * Converts only BigInteger itself, not subclasses, parsing with the BigInteger string constructor,
 * which throws NumberFormatException on text such as "1.5".
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

import java.math.BigInteger;

/**
 * BigInteger转换器
 */
public class BigIntegerConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == BigInteger.class;
	}

	@Override
	public Object fromString(String str) {
		return new BigInteger(str);
	}
}
