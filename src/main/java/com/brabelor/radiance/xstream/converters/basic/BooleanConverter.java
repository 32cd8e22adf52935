/*
 * Accepts the types Mirror.isboolean reports; Boolean.valueOf yields true only for "true" in any
 * case, so other text such as "yes" reads back as false.
 */
package com.brabelor.radiance.xstream.converters.basic;

import com.brabelor.radiance.util.Mirror;
import com.brabelor.radiance.xstream.converters.AbstractSingleValueConverter;

/**
 * boolean与Boolean转换器
 */
public class BooleanConverter extends AbstractSingleValueConverter {

	@Override
	public boolean canConvert(Class<?> type) {
		return Mirror.isboolean(type);
	}

	@Override
	public Object fromString(String str) {
		return Boolean.valueOf(str);
	}
}
