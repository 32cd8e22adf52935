/*
 * Converts only BigDecimal itself, not subclasses, parsing with the BigDecimal string constructor,
 * which throws NumberFormatException on bad text.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

import java.math.BigDecimal;

/**
 * BigDecimal转换器
 */
public class BigDecimalConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return type == BigDecimal.class;
	}

	@Override
	public Object fromString(String str) {
		return new BigDecimal(str);
	}
}
