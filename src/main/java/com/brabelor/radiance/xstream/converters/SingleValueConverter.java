/*
 * Contract for converters that map values of a type to and from a single string.
 */
package com.brabelor.radiance.xstream.converters;

/**
 * 单值转换器：在对象与字符串之间转换
 */
public interface SingleValueConverter {
	public boolean canConvert(Class<?> type);

	public String toString(Object obj);

	public Object fromString(String str);
}
